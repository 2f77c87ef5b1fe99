/*
 * Drives the calculator tab of MainActivity by clicking its key views and reading the display
 * text. Before each test the activity is set up and the calculator menu tapped; after each, the
 * controller pauses, stops and destroys it. press clicks the given key IDs in order and returns
 * the display. The tests check left-to-right evaluation, decimal-point and sign handling, and that
 * picking the second colour in PopupActivity and passing its result back recolours the keys.
 */
package com.callenix.agapimo.mini_erp.bottommenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.calculator.PopupActivity;
import com.callenix.agapimo.mini_erp.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private ActivityController<MainActivity> controller;
    private MainActivity a;

    @Before
    public void openCalculatorTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        a.findViewById(R.id.menu_calculator).performClick();
        // Runs the queued fragment transaction so the calculator replaces the home fragment before
        // any key is looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private String press(int... keys) {
        for (int key : keys) {
            a.findViewById(key).performClick();
        }
        return ((TextView) a.findViewById(R.id.display)).getText().toString();
    }

    @Test
    public void keysComputeLeftToRight() {
        // 12+3 gives 15, then *2 gives 30. With operator precedence it would be 18, so this pins
        // strict left-to-right order.
        assertEquals("30", press(R.id.one, R.id.two, R.id.add, R.id.three, R.id.mul, R.id.two, R.id.equal));
        assertEquals("12+3*2=", ((TextView) a.findViewById(R.id.textview)).getText().toString());
        // Typing 7 after the result 30 starts a new number instead of appending, giving 7/2 = 3.5.
        assertEquals("3.5", press(R.id.seven, R.id.divide, R.id.two, R.id.equal));
        // Dividing by zero shows "Infinity", the result of double division.
        assertEquals("Infinity", press(R.id.clear, R.id.five, R.id.divide, R.id.zero, R.id.equal));
    }

    @Test
    public void dotsAndSignsFollowTheNumberBeingTyped() {
        // 결과 뒤 새 수에도 소수점, 연산자 뒤 소수점 다음에는 두 번째 소수점이 안 들어간다
        assertEquals("4", press(R.id.one, R.id.dot, R.id.five, R.id.add, R.id.two, R.id.dot, R.id.five, R.id.equal));
        assertEquals("3.5", press(R.id.three, R.id.dot, R.id.five, R.id.equal));
        // ".3" is read as 0.3 and the second dot is ignored, so 5 + 0.3 = 5.3.
        assertEquals("5.3", press(R.id.clear, R.id.five, R.id.add, R.id.dot, R.id.three, R.id.dot, R.id.equal));
        // 소수 뒤 연산자에서 =, 음수로 시작하는 식
        assertEquals("2.5", press(R.id.clear, R.id.two, R.id.dot, R.id.five, R.id.add, R.id.equal));
        // With no operand after +, = leaves 2.5 unchanged. A leading minus makes the first operand
        // -5, so -5+3 = -2.
        assertEquals("-2", press(R.id.clear, R.id.sub, R.id.five, R.id.add, R.id.three, R.id.equal));
    }

    @Test
    public void secondColourLinkRecoloursTheKeys() {
        a.findViewById(R.id.blank).performClick();
        // The blank key starts PopupActivity for a result. The test takes that request from the
        // shadow and builds the popup itself.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PopupActivity.class.getName(), request.intent.getComponent().getClassName());
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, request.intent).setup().get();
        popup.findViewById(R.id.secondlink).performClick();
        assertTrue(popup.isFinishing());
        // Delivering the result by hand goes through MainActivity.onActivityResult, which posts it
        // on the EventBus for the calculator fragment.
        shadowOf(a).receiveResult(request.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        int green = a.getColor(R.color.drakgreen);
        for (int key : new int[]{R.id.one, R.id.zero, R.id.add, R.id.divide, R.id.blank}) {
            // Each key's background must be a ColorDrawable, or this cast fails before the colour
            // is compared.
            assertEquals(green, ((ColorDrawable) a.findViewById(key).getBackground()).getColor());
            // 배경 위에 덧칠하는 색조가 없어야 고른 색이 그대로 보인다
            assertNull(a.findViewById(key).getBackgroundTintList());
        }
    }
}
