// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (com.scwang.smartrefresh.layout.constant): how a
// header or footer follows the pull. Translate slides it in with the content; MatchLayout makes it span
// the whole layout along the pull.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate,
    MatchLayout
}
