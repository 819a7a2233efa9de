// Stand-in for Luban 1.x's CompressionPredicate (top.zibin.luban): decides per path whether the file
// is compressed (true) or handed back as it is (false).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
