/*
 * Types into the MIME screen, opened from home row 9, and reads the answer after each setText. The
 * watcher runs during setText, so the answer can be read on the next line. Known extensions give
 * their type, an unknown one gives a message, and clearing the field brings back the starting
 * prompt.
 */
package com.garberex.devicestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MimeTypeActivityTest {
	@Test
	public void typingAnExtensionShowsItsTypeOrAMessage() {
		MimeTypeActivity activity = ListRows.open(MimeTypeActivity.class, 9);
		EditText field = (EditText) activity.findViewById(R.id.editText1);
		TextView answer = (TextView) activity.findViewById(R.id.textView2);
		// The starting prompt is captured rather than written out, so the test only requires that
		// clearing restores it.
		String empty = answer.getText().toString();

		field.setText("pdf");
		assertEquals("application/pdf", answer.getText().toString());
		field.setText("png");
		assertEquals("image/png", answer.getText().toString());
		field.setText("nosuchext");
		assertEquals("Unknown file extension.", answer.getText().toString());
		field.setText("");
		assertEquals(empty, answer.getText().toString());

		shadowOf(activity).clickMenuItem(R.id.action_back);
		assertTrue(activity.isFinishing());
	}
}
