/*
 * Holds a persistent random on/off flag. When Storage has nothing saved, a coin flip is made and
 * saved; otherwise the saved value is loaded, and isEnabled returns that fixed value.
 */
package ru.pelraro.logic.experiment;

import java.util.Random;

class Randomizer implements RandomSource {
    static final public Random random = new Random();
    private boolean enabled;

    public Randomizer(Storage storage) {
        if (storage.hasSaved()) {
            enabled = storage.load();
        } else {
            storage.save(enabled = roll());
        }
    }

    private boolean roll() {
        return random.nextBoolean();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public interface Storage {
        void save(boolean isEnabled);

        boolean hasSaved();

        boolean load();
    }
}
