package com.cyvetec.comic.library.model.kkcomment.edit;

/**
 * A comment input view, as style processors see it.
 */
public interface IEditComment {

    /** Hides the keyboard and clears the input. */
    void closeEdit();
}
