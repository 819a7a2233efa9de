package unnamed

/**
 * The codes a bridge handler answers a page with.
 */
enum class ProtocolError(val code: Int, val message: String) {
    OK(200, "ok"),
    BAD_REQUEST(400, "bad request"),
    PERMISSION_DENIED(403, "permission denied"),
    NOT_FOUND(404, "event not found"),
    CLIENT_ERROR(500, "client error"),
    BIZ_ERROR(600, "biz error")
}
