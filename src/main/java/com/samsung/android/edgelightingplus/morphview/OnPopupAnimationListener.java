/*
 * Callbacks for popup animation start and finish, popup dismissal, and copying a certification
 * code.
 */
package com.samsung.android.edgelightingplus.morphview;

public interface OnPopupAnimationListener {
    void onCopyCertificationCode(String value);
    void onStartAnimation();
    void onFinishAnimation();
    void onDismissPopup();
}
