/*
 * Shows a list of Ringtone entries in a RecyclerView, one item_ring row each, and wires every row
 * to playback, the editor, and a popup menu offering rename, setting as a system sound, and
 * delete. The adapter works on the caller's list itself, so rename and delete change it in place
 * and then notify the RecyclerView. Playback runs through the BaseApplication singleton: opening
 * the editor and deleting stop it, and renaming stops it only when the renamed file is the one
 * playing. Opening the editor and the rename, setting and delete dialogs all wait on an
 * AdManager.LoadCallback and run when its onResult fires.
 */
package teldedex.lo.ringcut.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evnelia.cutter.music.mp3.editor.R;

import java.io.File;
import java.util.List;

import teldedex.lo.ringcut.activity.AdManager;
import teldedex.lo.ringcut.base.BaseApplication;
import teldedex.lo.ringcut.base.MediaUtils;
import teldedex.lo.ringcut.model.Ringtone;
import teldedex.lo.ringcut.model.RingtoneViewHolder;
import teldedex.lo.ringcut.oldringedit.RindEdActivity;

// open to edit
// renameDialog
// settingDialog
// deleteDialog
public class RingListAdapter extends RecyclerView.Adapter {

    /**
     * Shared application instance that holds playback state, including currentPath, and the play
     * and stop controls.
     */
    private BaseApplication app = BaseApplication.getInstance();

    private Context context;
    private LayoutInflater inflator;
    /**
     * Held by reference, not copied, so the caller's list sees every rename and removal made here.
     */
    private List<Ringtone> rings;

    public RingListAdapter (Context context, List<Ringtone> rings) {
        this.inflator = LayoutInflater.from(context);
        this.context = context;
        this.rings = rings;
    }

    @Override
    public int getItemCount() {
        return rings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RingtoneViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RingtoneViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new RingtoneViewHolder(inflator.inflate(R.layout.item_ring, parent, false));
    }

    public void bindHolder(final RingtoneViewHolder holder, final int position) {
        final Ringtone ringtone = rings.get(position);
        holder.itemView.setTag(ringtone.path);
        // Concatenating with "" passes setText a String whatever the field's type; a null name
        // shows as the text "null" instead of throwing.
        holder.name.setText(""+ringtone.name);
        holder.singer.setText(ringtone.singer);
        holder.time.setText(""+ringtone.time);
        // Glide fetches the album art for albumId from MediaUtils.getAlbumArt and shows the
        // default drawable while the image loads.
        Glide.with(context).load(MediaUtils.getAlbumArt(context, ringtone.albumId))
                .placeholder(R.drawable.defaultablum)
                .into(holder.albumArt);
        //play,open,more
        holder.albumArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners read getLayoutPosition() at click time rather than the position
                // captured at bind time, because a delete followed by notifyDataSetChanged() can
                // move the row.
                play(rings.get(holder.getLayoutPosition()).path, holder);
                AdManager.showExitAd((Activity)context);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor(rings.get(holder.getLayoutPosition()).path);
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and entry are fixed when the menu opens; play, rename, setting and
                // delete use these captured values, while cut reads the layout position again at
                // click time.
                final int position = holder.getLayoutPosition();
                final Ringtone selected = rings.get(position);
                PopupMenu popupMenu = new PopupMenu(context, v);
                popupMenu.inflate(R.menu.more);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.play:
                                play(selected.path, holder);
                                AdManager.showExitAd((Activity)context);
                                break;
                            case R.id.cut: openEditor(rings.get(holder.getLayoutPosition()).path); break;
                            case R.id.rename:
                                AdManager.initCallback((Activity) context, new AdManager.LoadCallback() {
                                    @Override
                                    public void onResult(int msg) {
                                        showRenameDialog(position);
                                    }
                                });
                                break;
                            case R.id.setting:
                                AdManager.initCallback((Activity) context, new AdManager.LoadCallback() {
                                    @Override
                                    public void onResult(int msg) {
                                        showSettingDialog(selected);
                                    }
                                });
                                break;
                            case R.id.delete:
                                AdManager.initCallback((Activity) context, new AdManager.LoadCallback() {
                                    @Override
                                    public void onResult(int msg) {
                                        showDeleteDialog(position);
                                    }
                                });
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
    }

    private void showRenameDialog (final int position) {
        final Ringtone ringtone = rings.get(position);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(R.string.rename);
        View view = LayoutInflater.from(context).inflate(R.layout.rename, null);
        final AppCompatEditText editText = view.findViewById(R.id.editText);
        // Removes the last extension before the name is shown, so "song.mp3" becomes "song". This
        // writes to the Ringtone itself, so the shortened name stays even if the dialog is
        // cancelled, and the check below compares against it.
        if (ringtone.name.contains(".")) {
            ringtone.name = ringtone.name.substring(0, ringtone.name.lastIndexOf("."));
        }
        editText.setText(""+ringtone.name);
        editText.setSelection(ringtone.name.length());
        dialog.setView(view);
        // These empty handlers only create the buttons; their real click handling is attached
        // after show().
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
        // getButton() returns the button only after show(). Replacing its View listener stops the
        // default dismiss, so the dialog stays open on an empty, unchanged or clashing name and
        // closes only through the dismiss() calls below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {// 为空
                    Toast.makeText(context, context.getString(R.string.namecanempty), Toast.LENGTH_SHORT).show();
                } else if (!name.equals(ringtone.name)) {
                    File file = new File(ringtone.path);
                    String originalName = file.getName();
                    String suffix = "";
                    // The suffix keeps the dot, so renaming "a.mp3" to "b" targets "b.mp3" in the
                    // same directory; a file without a dot gets no suffix.
                    if (originalName.contains(".")) {
                        suffix = originalName.substring(originalName.lastIndexOf("."), originalName.length());
                    }
                    File parent = file.getParentFile();
                    File renameFile = new File(parent.getPath() + File.separatorChar + name + suffix);
                    // An existing file at the target is never overwritten; a toast is shown and
                    // the dialog stays open for another name.
                    if (renameFile.exists()) {
                        Toast.makeText(context, context.getString(R.string.aleadysamefileexist), Toast.LENGTH_SHORT).show();
                    } else {
                        if (file.renameTo(renameFile)) {
                            Toast.makeText(context, context.getString(R.string.renamesuccess), Toast.LENGTH_SHORT).show();
                            // This comparison has to run before the path is reassigned below,
                            // while it still holds the path that may be playing.
                            if (ringtone.path.equals(app.currentPath)) {
                                app.stop();
                            }
                            ringtone.path = renameFile.getPath();
                            ringtone.name = name;
                            // The list already holds this same object; set() puts the updated
                            // entry back at the captured index.
                            rings.set(position, ringtone);
                            // 通知图库更新
                            MediaScannerConnection.scanFile(context, new String[] {ringtone.path}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                        }
                            });
                            // The media scan of the new path runs asynchronously with an empty
                            // completion listener, so the row is redrawn at once from the updated
                            // Ringtone without waiting for it.
                            notifyItemChanged(position);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, context.getString(R.string.renamefail), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Inside the ad callback, builds an EDIT intent with the file path as its data URI, aimed at
     * RindEdActivity, starts it, and only then stops playback.
     */
    private void openEditor (final String editPath) {
        AdManager.initCallback((Activity) context, new AdManager.LoadCallback() {
            @Override
            public void onResult(int msg) {
                Intent intent = new Intent("android.intent.action.EDIT", Uri.parse(editPath));
                intent.setClass(context, RindEdActivity.class);
                context.startActivity(intent);
                app.stop();
            }
        });
    }

    private void play (String path, RingtoneViewHolder holder) {
        app.togglePlay(path, holder);
    }

    /**
     * Each checked box sets the path as the default of its own kind: phone ring, notification or
     * alarm. One success toast follows if any box is checked, and none if all are clear.
     */
    private void showSettingDialog (final Ringtone selected) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.setting);
        View view = LayoutInflater.from(context).inflate(R.layout.setting, null);
        builder.setView(view);
        final AppCompatCheckBox phoneRing = view.findViewById(R.id.phonering);
        final AppCompatCheckBox notificationRing = view.findViewById(R.id.notifiring);
        final AppCompatCheckBox alarmRing = view.findViewById(R.id.clockring);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (phoneRing.isChecked()) {
                    // Each checked kind gets its own call with the same path, so checking phone
                    // and alarm makes two calls and still one toast.
                    MediaUtils.setAsRingtone(context, selected.path, RingtoneManager.TYPE_RINGTONE);
                }
                if (notificationRing.isChecked()) {
                    MediaUtils.setAsRingtone(context, selected.path, RingtoneManager.TYPE_NOTIFICATION);
                }
                if (alarmRing.isChecked()) {
                    MediaUtils.setAsRingtone(context, selected.path, RingtoneManager.TYPE_ALARM);
                }
                if (phoneRing.isChecked() || notificationRing.isChecked() || alarmRing.isChecked()) {
                    Toast.makeText(context, context.getString(R.string.settingringsuccess), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Confirming always stops playback first, even if another file is playing, and then deletes
     * the file. On success the entry at the captured index is removed and notifyDataSetChanged()
     * rebinds every row so later positions shift down by one. On failure a toast is shown and the
     * list is left unchanged.
     */
    private void showDeleteDialog (final int position) {
        final Ringtone ringtone = rings.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.delete);
        builder.setMessage(ringtone.name);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                app.stop();
                File file = new File(ringtone.path);
                if (file.delete()) {
                    rings.remove(position);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, context.getString(R.string.deletefilefail), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
}
