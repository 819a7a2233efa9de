/*
 * Overlay callbacks for confirm, skip, and vetoable per-label toggles.
 */
package dordero.asia.fareast.user.label;

public interface LabelSelectAction {
    void onConfirm();
    /**
     * 跳过
     */
    void onSkip(boolean showLabels);

    boolean onLabelToggle(boolean selected, Label label);
}
