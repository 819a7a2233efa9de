package com.cyvetec.comic.ui.view.swithview

/** Listener that KKSwitchView holds for its drag status. */
interface ISwitchDragStatusListener
