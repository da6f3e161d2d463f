/*
 * Entry activity that ensures external game resources are present before the main screen opens. If
 * ExternalResourcesManager already reports them downloaded, it goes straight to MainActivity.
 * Otherwise it shows a non-cancelable warning whose OK button starts the download. The download
 * listener updates a non-cancelable ProgressDialog with percentage and finishing messages. On
 * success it opens MainActivity; on failure it reveals a container whose try-again button repeats
 * the same download.
 */
package cz.alvidor.fit.filipon1.touchmybaby;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import cz.alvidor.fit.filipon1.touchmybaby.manager.ExternalResourcesManager;

public class ResourceDownloadingActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;
    private ExternalResourcesManager mDownloadManager;
    private View mVDownloadingFailedContainer;
    private Button mBtnTryAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_download);
        mVDownloadingFailedContainer = findViewById(R.id.ll_downloading_failed_container);
        mBtnTryAgain = findViewById(R.id.btn_try_again);

        mDownloadManager = ExternalResourcesManager.getInstance();

        // The early return skips creating the progress dialog and warning, so mProgressDialog
        // stays null on this path.
        if (mDownloadManager.isResourcesDownloaded()) {
            goToMenuActivity();
            return;
        }

        // Created once and reused for every attempt, including retries from the try-again button.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(getString(R.string.dialog_progress_downloading_assets_title));
        mProgressDialog.setCancelable(false);

        mBtnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });

        showWarningDialog();
    }

    private void showWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                download();
            }
        });
        builder.setMessage(R.string.dialog_warning_data_download);
        builder.create().show();
    }

    private void download() {
        // Hides the failure container left over from a previous failed attempt before progress is
        // shown again.
        mVDownloadingFailedContainer.setVisibility(View.GONE);
        mProgressDialog.show();
        mDownloadManager.resourceDownload(new ExternalResourcesManager.OnResourceDownloadListener() {
            @Override
            public void onSuccess() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                goToMenuActivity();
            }

            @Override
            public void onFail() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Clears the last percentage so a retry does not briefly show the stale value when
                // the dialog reappears.
                mProgressDialog.setMessage("");
                mVDownloadingFailedContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloadProgressUpdated(float percent) {
                // %.0f rounds to a whole number and %% prints a literal percent sign, so 42.6
                // becomes "43%".
                mProgressDialog.setMessage(String.format("%.0f%%", percent));
            }

            @Override
            public void onDecompressingStarted() {
                mProgressDialog.setMessage(getString(R.string.dialog_progress_download_assets_finishing));
            }
        });
    }

    private void goToMenuActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity from the back stack, so pressing
        // back in MainActivity does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
