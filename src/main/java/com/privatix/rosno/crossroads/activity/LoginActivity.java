package com.privatix.rosno.crossroads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privatix.rosno.crossroads.R;
import com.privatix.rosno.crossroads.data.UserPrefs;
import com.privatix.rosno.crossroads.model.player.PlayerResponse;

/**
 * The login screen: email and password, sent to the server by a LoginTask.
 */
public final class LoginActivity extends Activity {

	/** The email and password fields. */
	private EditText email;
	private EditText password;

	/** The send button and the progress shown while the task runs. */
	private View button;
	private View progress;

	/** The email and password being sent. */
	private String sentEmail;
	private String sentPassword;

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login);
		this.email = (EditText) this.findViewById(R.id.email);
		this.password = (EditText) this.findViewById(R.id.password);
		this.progress = this.findViewById(R.id.login_progress);
		this.button = this.findViewById(R.id.login_button);
		this.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The sent values are kept so that success stores what was sent, not what the
				// fields hold later. The email is trimmed, the password kept as typed.
				sentEmail = email.getText().toString().trim();
				sentPassword = password.getText().toString();
				new LoginTask(LoginActivity.this, sentEmail, sentPassword).execute();
			}
		});
	}

	/** Shows the progress while the server answers. */
	final void startAnimation() {
		// The disabled button keeps a second task from starting while one runs.
		this.button.setEnabled(false);
		this.progress.setVisibility(View.VISIBLE);
	}

	/** Hides the progress. */
	final void stopAnimation() {
		this.progress.setVisibility(View.GONE);
		this.button.setEnabled(true);
	}

	/** Shows the server's message, or a general one when there is none. */
	final void handleLoginError(final int code, final String message) {
		Toast.makeText(this, message != null ? message : this.getString(R.string.server_error),
				Toast.LENGTH_LONG).show();
	}

	/** Stores the player and returns to the caller. */
	final void handleLoginSuccess(final PlayerResponse response) {
		UserPrefs.saveEmail(this.sentEmail);
		UserPrefs.savePassword(this.sentPassword);
		UserPrefs.saveNickname(response.getData().getNickname());
		// RESULT_OK tells the calling screen that the login went through.
		this.setResult(RESULT_OK);
		this.finish();
	}

}
