package app.model;

public final class Size {

    private final int width;

    private final int height;

    /**
     * The first argument is not stored. Width takes the value passed as volume.
     */
    public Size(Long units, int volume, int height) {
        this.width = volume;
        this.height = height;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }
}
