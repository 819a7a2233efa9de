package com.cyvetec.library.base.proguard;

/**
 * Marker: classes implementing it keep their names and members when the app is shrunk.
 */
public interface IKeep {
}
