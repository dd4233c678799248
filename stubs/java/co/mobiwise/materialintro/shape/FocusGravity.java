// Small replacement for the material intro library's focus gravity (co.mobiwise.materialintro):
// where on the target the highlight sits. The constant is the one the app uses.
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    /** On the middle of the target. */
    CENTER;

    public float x(int left, int width) {
        return left + width / 2f;
    }
}
