package com.cyvetec.comic.rest.model.API.search

/**
 * One module of the search home page ("info" of SearchResponse). Its fields are read by no code
 * yet.
 */
class SearchViewData
