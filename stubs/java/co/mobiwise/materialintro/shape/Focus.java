// Small replacement for the material intro library's focus size (co.mobiwise.materialintro): how
// big the highlight is around the target. The constant is the one the app uses.
package co.mobiwise.materialintro.shape;

public enum Focus {
    /** A highlight as big as the target's shorter side. */
    MINIMUM;

    public float radius(int width, int height) {
        return Math.min(width, height) / 2f;
    }
}
