package dordero.asia.fareast.comic.event

/**
 * A web page asks the app to reload its native data (needReload), posted on the default EventBus.
 */
class NativeReloadEvent(val needReload: Boolean)
