/*
 * Runs a redeem-code dialog. show() builds a non-cancellable input accepting letters and digits.
 * Its positive button checks a persisted failure counter, then starts getExchangeThread to query
 * the server in the background. onPostExecute passes the numeric reply to handleResult, which
 * grants gold and saves on success, or counts a failure. The counter and lockout start live in
 * SharedPreferences "tries", so the lockout survives restarts. mIsShowing stops a second dialog,
 * and reflection on mShowing keeps the dialog open while input is rejected or a request is
 * pending.
 */
package com.belletra.jsbc.exchange;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belletra.base.info.R;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.lang.reflect.Field;

public class Exchange {

	private static final int MAX_RETRY      					= 3; 
    /**
     * Thirty minutes in milliseconds: 1000 * 60 * 30 = 1,800,000.
     */
    private static final long RETRY_INTERVAL    				= 1000L * 60 * 30;
	private static final int AWARD_GOLD 						= 5000000; // 兑换金币数量
	private static final String PREF_NAME 						= "tries";
	private final int CODE_LENGTH 								= 5;
	/**
	 * Server result codes matched in handleResult. Any other value, including -1 from
	 * ExchangeService, is shown as a network error.
	 */
	private static int CODE_NOT_FOUND 							= 0;
	private static int CODE_OK 									= 1;
	private static int CODE_USED 								= 2;

	private Context context;
	private Activity mActivity;
	private boolean mIsShowing;
	private View layout;
	private ImageButton2 exchange_Button1;
	protected AlertDialog inputDialog;
	protected AlertDialog progressDialog;
	protected boolean isLoading = false;
	/**
	 * Last segment of the package name, sent as the app parameter. It stays null when the name has
	 * no dot.
	 */
	private String APP_TYPE = null;
	/**
	 * Stored when a request starts, so the success path can report that same code as used.
	 */
	private String currCode = null;

	public Exchange(Activity activity) {
		mActivity = activity;
		String packageName = mActivity.getPackageName();
		int index = packageName.lastIndexOf('.');
		// For example, "a.b.c" gives index 3 and APP_TYPE "c".
		if (index >= 0)
			APP_TYPE = packageName.substring(index + 1);
	}

	public void handleResult(int result) {
		if (result == CODE_NOT_FOUND) {
			showNotify("code is error,please enter again!");
			// Only unknown codes and wrong-length input count toward MAX_RETRY. Used codes and
			// network errors do not.
			increaseTryTimes();
		} else if (result == CODE_USED) {
			showNotify("code has been used,please enter again!");
		} else if (result == CODE_OK) {
			showNotify("exchange succcess,you have got5000k coins");
			// The flag cleared by the click handler is restored before dismiss, so the dialog
			// closes.
			setDialogClosable(inputDialog, true);
			inputDialog.dismiss();
			giveAward();
			setTryTimes(0);
			mIsShowing = false;

			// Marking the code used runs on a plain thread and its reply is ignored. The award has
			// already been granted and saved by then.
			new Thread(new Runnable() {

				@Override
				public void run() {
					ExchangeService exchgServ = new ExchangeService();
					exchgServ.setExchangeCodeUsed(APP_TYPE, currCode);
				}

			}).start();
		} else {
			showNotify("network is error, try again");
		}
	}

	/**
	 * Called with (APP_TYPE, code). The pre and post hooks run on the UI thread, and
	 * doInBackground makes the blocking request.
	 */
	class getExchangeThread extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			ExchangeService exchgServ = new ExchangeService();
			return exchgServ.getExchangeResult(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			System.out.println("result:" + result);
			progressDialog.dismiss();
			handleResult(result);
			// isLoading stays true until the result is handled, so button presses during the
			// request are refused.
			isLoading = false;
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			isLoading = true;
			progressDialog = new ProgressDialog(mActivity);
			progressDialog.setTitle("please waiting\u2026");
			progressDialog
					.setMessage("getting exchange information\u2026\u2026");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			super.onPreExecute();
		}

	}

	public void show() {

		if (!mIsShowing) {
            mIsShowing = true;
            
            final EditText input = new EditText(mActivity);
            input.setSingleLine();
            input.setKeyListener(new NumberKeyListener() {
                public int getInputType() {
                    return InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                }

                @Override
                protected char[] getAcceptedChars() {
                    // 62 = 26 lowercase + 26 uppercase + 10 digits. For example, index 30 gives
                    // 'A' + 4 = 'E', and index 55 gives '0' + 3 = '3'.
                    char[] chars = new char[62];
                    // [a-z]
                    for (int i = 0; i < 26; i++)
                        chars[i] = (char) ('a' + i);
                    // [A-Z]
                    for (int i = 26; i < (26 + 26); i++)
                        chars[i] = (char) ('A' + i - 26);
                    // [0-9]
                    for (int i = (26 + 26); i < (26 + 26 + 10); i++)
                        chars[i] = (char) ('0' + i - 26 - 26);

                    return chars;
                }
            });


			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
					.setTitle("\u5956\u54c1\u5151\u6362")
					.setMessage(
							"\u8bf7\u8f93\u5165\u60a8\u83b7\u5f97\u7684"
									+ mActivity.getResources().getString(
											R.string.app_name)
									+ "\u6e38\u620f\u5151\u6362\u7801, \u5151\u6362\u5956\u54c1")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(input)
					.setPositiveButton("\u5151\u6362",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									boolean canTry = false;
									// A try is allowed outright while fewer than MAX_RETRY
									// failures are recorded and no request is running.
									if (!isLoading && getTryTimes() < MAX_RETRY) {
										canTry = true;
									} else if (!isLoading) {
										long lastTime = getLastTryTime();
										long currTime = System
												.currentTimeMillis();
										// -1 means no lockout stamp is stored. The first blocked
										// click stamps the current time, so the 30 minutes count
										// from that click.
										if (lastTime < 0) {
											lastTime = System
													.currentTimeMillis();
											setLastTryTime(lastTime);
										}
										// For example, with a stamp at t, a click at t+31min
										// resets the counter and stamp and allows a try, while a
										// click at t+10min is refused.
										if (currTime - lastTime > RETRY_INTERVAL) {
											canTry = true;
											setTryTimes(0);
											setLastTryTime(-1L);
										} else {
											showNotify("\u8fde\u7eed\u8f93\u5165\u9519\u8bef3\u6b21, 30\u5206\u949f\u540e\u518d\u8bd5!");
											setDialogClosable(dialog, true);
                                            mIsShowing = false;
                                        }
                                    }

                                    if (canTry) {
                                        // Keeps the dialog open after this click, both during the
                                        // request and for re-entry after a bad code.
                                        setDialogClosable(dialog, false);

                                        String code = input.getText().toString();
                                        // A wrong length is rejected locally and counts as a
                                        // failed try without a network call.
                                        if (code.length() != CODE_LENGTH) {
                                            showNotify("\u5151\u6362\u7801\u65e0\u6548, \u8bf7\u91cd\u65b0\u8f93\u5165\u5151\u6362\u7801.");
                                            increaseTryTimes();
                                        } else {
                                            currCode = code;
                                            new getExchangeThread().execute(APP_TYPE, code);
                                        }
                                    }
                                }
                            })
					.setNegativeButton("cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
                                    setDialogClosable(dialog, true);
                                    mIsShowing = false;
                                }
                            });

            // Back and outside touches are disabled, so only the two buttons act on the dialog.
            inputDialog = builder.create();
            inputDialog.setCanceledOnTouchOutside(false);
            inputDialog.setCancelable(false);
            inputDialog.show();
        }

	}

	private long getLastTryTime() {
		SharedPreferences preference = mActivity.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		// -1 means no lockout has started.
		return preference.getLong("LastTryTime", -1);
	}

	private int getTryTimes() {
		SharedPreferences preference = mActivity.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		return preference.getInt("TryTimes", 0);
	}

	private void giveAward() {
		// Adds AWARD_GOLD to the current money, then persists it through Init.save.
		PlayerInfo.getInstance().setMoney(
				PlayerInfo.getInstance().getMoney() + AWARD_GOLD);
		Init.save(mActivity);

	}

	private void increaseTryTimes() {
		setTryTimes(getTryTimes() + 1);
	}

	// Reflection on Dialog.mShowing keeps the dialog open after a button click
	private void setDialogClosable(DialogInterface dialog, boolean close) {
		// The field is looked up on the superclass of the runtime class. Reflection failures are
		// only printed, leaving normal dismiss behaviour.
		Class<?> clz = dialog.getClass().getSuperclass();
		Field field;
		try {
			field = clz.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, close);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	private void setLastTryTime(long time) {
		SharedPreferences preference = mActivity.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		// commit writes synchronously before returning.
		preference.edit().putLong("LastTryTime", time).commit();
	}

	private void setTryTimes(int times) {
		SharedPreferences preference = mActivity.getSharedPreferences(
				PREF_NAME, Context.MODE_PRIVATE);
		preference.edit().putInt("TryTimes", times).commit();
	}

	private void showNotify(String message) {
		Toast.makeText(mActivity, message, Toast.LENGTH_SHORT)
				.show();
	}

}
