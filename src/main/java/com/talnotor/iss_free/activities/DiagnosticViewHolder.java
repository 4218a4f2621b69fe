/*
 * Holds the four views of one diagnostics row. They are looked up once when the holder is built,
 * so binding a row only sets text and progress on these fields and never searches the row again.
 */
package com.talnotor.iss_free.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

/** One row of the app diagnostics list (item_app_diagnostic); owner is the diagnostics screen. */
public final class DiagnosticViewHolder extends RecyclerView.ViewHolder {
    public final AppDiagnosticsActivity owner;
    public final TextView title;
    public final TextView message;
    public final TextView state;
    public final ProgressBar progress;

    /**
     * findViewById returns null for an id the inflated row lacks, and the field then keeps that
     * null for the holder's lifetime.
     */
    public DiagnosticViewHolder(AppDiagnosticsActivity owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.title = itemView.findViewById(R.id.diag_item_title);
        this.message = itemView.findViewById(R.id.diag_item_message);
        this.state = itemView.findViewById(R.id.diag_item_state);
        this.progress = itemView.findViewById(R.id.diag_item_progress);
    }
}
