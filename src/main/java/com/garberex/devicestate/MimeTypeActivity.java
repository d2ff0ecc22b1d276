/*
 * Looks up the MIME type of a typed file extension with the platform's MimeTypeMap each time the
 * field changes. A blank field restores the starting prompt, and an extension the map does not
 * know shows a fixed message. The back menu item finishes the screen.
 */
package com.garberex.devicestate;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows the MIME type of the file extension the user types.
 */
public class MimeTypeActivity extends Activity {

	EditText editText;
	TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mime_type);

		editText = (EditText) findViewById(R.id.editText1);
		textView = (TextView) findViewById(R.id.textView2);
		textView.setText("Type a file extension.");

		// Looked up again on every change of the field.
		editText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Trimming means " pdf " is looked up as "pdf", and a field holding only spaces
				// counts as empty.
				String extension = s.toString().trim();
				if (extension.length() == 0) {
					textView.setText("Type a file extension.");
				}
				else {
					String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
					// The map returns null for an extension it has no entry for, which is shown as
					// the unknown message rather than passed to setText.
					textView.setText(mimeType == null ? "Unknown file extension." : mimeType);
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mime_type, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_back:
				finish();
				break;
		}
		return true;
	}
}
