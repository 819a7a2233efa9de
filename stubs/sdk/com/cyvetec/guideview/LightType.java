// Stand-in for the guide library fork (com.cyvetec.guideview): the shape of a highlight's hole.
package com.cyvetec.guideview;

public enum LightType {
    Circle
}
