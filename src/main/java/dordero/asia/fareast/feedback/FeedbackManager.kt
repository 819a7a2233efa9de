package dordero.asia.fareast.feedback

/**
 * Feedback is sent from the FAQ/feedback web page (NavUtils); this is the native side the start
 * resumes. The web page keeps no native queue, so there is nothing waiting to be resumed.
 */
object FeedbackManager {

    fun resume() {
    }
}
