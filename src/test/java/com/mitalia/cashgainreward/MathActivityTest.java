package com.mitalia.cashgainreward;

import static com.mitalia.cashgainreward.Host.await;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start("src/test/data/data.json");
    }

    @Test
    public void showsASum() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.math_btn).performClick();
        MathActivity math = Host.open(main, MathActivity.class);
        TextView sum = math.findViewById(R.id.random_math);
        assertTrue(sum.getText().toString().matches("\\d+\\+\\d+ = \\?"));
        TextView count = math.findViewById(R.id.count);
        await(() -> count.getText().toString().equals("0/1"));
    }
}
