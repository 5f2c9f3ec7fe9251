package com.nordanex.lotteryunitedstates;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseException;
import com.parse.ParseObject;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Rows that a test makes on the running Parse backend, removed again after each test, and a wait
 * for Parse's answers, which arrive on the main looper.
 */
public class Backend extends ExternalResource {

    private final List<ParseObject> rows = new ArrayList<>();

    public <T extends ParseObject> T save(T row) throws ParseException {
        row.save();
        rows.add(row);
        return row;
    }

    @Override
    protected void after() {
        try {
            for (ParseObject row : rows) {
                row.delete();
            }
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        rows.clear();
    }

    /** Runs the main looper until the condition holds, or ten seconds have passed. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.call();
    }
}
