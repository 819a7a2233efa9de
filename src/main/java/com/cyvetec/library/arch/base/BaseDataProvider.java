package com.cyvetec.library.arch.base;

/**
 * The state of a page's arch unit, shared by its controller, modules, presents and views.
 * Subclasses hold the fields.
 */
public class BaseDataProvider extends BaseArchElement {
}
