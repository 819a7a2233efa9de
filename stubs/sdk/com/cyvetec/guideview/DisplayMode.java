// Stand-in for the guide library fork (com.cyvetec.guideview): whether highlights show together or
// one after another.
package com.cyvetec.guideview;

public enum DisplayMode {
    OneByOne
}
