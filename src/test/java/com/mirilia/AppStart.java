package com.mirilia;

import org.junit.Test;

/**
 * The app's start in its host: `mvn test -Dtest=AppStart` starts the API stand-in, installs the
 * app, launches MainActivity and prints what the screen shows.
 */
public class AppStart extends Host {

    @Test
    public void start() {
        // null: runs as a first start, so a new guest id is made.
        MainActivity activity = launch(null);
        for (String line : screen(activity.findViewById(android.R.id.content))) {
            System.out.println(line);
        }
    }
}
