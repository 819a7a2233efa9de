package com.cyvetec.comic.rest.model.API.search

import com.cyvetec.library.net.model.BaseModel

/** One game hit of a search result (Game.gameList). */
class GameItem : BaseModel()
