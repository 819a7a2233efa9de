package dordero.asia.fareast.share;

/**
 * One share channel offered in the share panel.
 */
public class ShareItem {
}
