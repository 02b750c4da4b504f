/*
 * Holds four independent flags, one for each signed direction along the X and Y axes. Nothing
 * links them, so opposite flags may both be set, or none. The setters change an instance in place,
 * while the copy constructor and clone produce a separate object with the same flags.
 */
package net.midalix.castle.generator;

public class Direction {
    private boolean positiveX;
    private boolean positiveY;
    private boolean negativeX;
    private boolean negativeY;

    /**
     * Starts with every flag cleared, so no direction is marked.
     */
    public Direction() {
        this(false, false, false, false);
    }

    public Direction(boolean positiveX, boolean positiveY, boolean negativeX, boolean negativeY) {
        this.positiveX = positiveX;
        this.positiveY = positiveY;
        this.negativeX = negativeX;
        this.negativeY = negativeY;
    }

    /**
     * Reads the argument's fields directly, so passing null throws NullPointerException.
     */
    public Direction(Direction direction) {
        this.positiveX = direction.positiveX;
        this.positiveY = direction.positiveY;
        this.negativeX = direction.negativeX;
        this.negativeY = direction.negativeY;
    }

    public boolean isPositiveX() {
        return positiveX;
    }

    public void setPositiveX(boolean positiveX) {
        this.positiveX = positiveX;
    }

    public boolean isPositiveY() {
        return positiveY;
    }

    public void setPositiveY(boolean positiveY) {
        this.positiveY = positiveY;
    }

    public boolean isNegativeX() {
        return negativeX;
    }

    public void setNegativeX(boolean negativeX) {
        this.negativeX = negativeX;
    }

    public boolean isNegativeY() {
        return negativeY;
    }

    public void setNegativeY(boolean negativeY) {
        this.negativeY = negativeY;
    }

    @Override
    public Direction clone() {
        return new Direction(
                this.positiveX,
                this.positiveY,
                this.negativeX,
                this.negativeY
        );
    }
}
