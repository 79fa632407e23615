package com.privatix.rosno.crossroads.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privatix.rosno.crossroads.R;

/**
 * The registration screen: email, nickname and password, sent to the server by a RegistrationTask.
 */
public final class RegistrationActivity extends Activity {

	/** The form fields. */
	private EditText email;
	private EditText nickname;
	private EditText password;

	/** The progress popup. */
	private ProgressDialog progress;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.registration);
		this.email = (EditText) this.findViewById(R.id.email);
		this.nickname = (EditText) this.findViewById(R.id.nickname);
		this.password = (EditText) this.findViewById(R.id.password);
		this.findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Email and nickname are trimmed; the password is sent exactly as typed.
				new RegistrationTask(RegistrationActivity.this,
						email.getText().toString().trim(),
						nickname.getText().toString().trim(),
						password.getText().toString()).execute();
			}
		});
	}

	/** Shows the progress popup while the server answers. */
	final void enableProgressPopup() {
		// The popup has no title and an indeterminate progress.
		this.progress = ProgressDialog.show(this, null, this.getString(R.string.sending), true);
	}

	/** Hides the progress popup. */
	final void disableProgressPopup() {
		// The popup is null until first shown, so hiding it before that does nothing.
		if (this.progress != null) {
			this.progress.dismiss();
		}
	}

	/** Shows the server's message, or a general one when there is none. */
	final void handleError(final int code, final String message) {
		Toast.makeText(this, message != null ? message : this.getString(R.string.server_error),
				Toast.LENGTH_LONG).show();
	}

	/** The player is registered: close the screen. */
	final void endRegistration() {
		// No result is set, so the calling screen receives RESULT_CANCELED.
		this.finish();
	}

}
