package com.cyvetec.librarybase.controller;

public interface ControllerIterator {

    void visit(BaseController controller);
}
