/*
 * Shows one skin, chosen by the integer position extra, as an animated 3D model, and offers
 * favorite, share, save-to-gallery and install-into-game actions through two floating menus.
 * onCreate maps the position to a drawable through the skin_image_scans array, then builds the
 * favorite/share menu, the GL view and the save menu; when one menu expands it collapses the
 * other. On API 23 and above, each storage action first sets exactly one of three pending-action
 * flags and then asks for storage permission. If the permission is granted later,
 * onRequestPermissionsResult reads those flags to rerun the chosen action. Skins are written as
 * PNG files to external storage, and the game install also rewrites matching lines of the game's
 * options file.
 */
package com.norvenex.noob.skinsmcpe.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvenex.noob.skinsmcpe.R;
import com.norvenex.noob.skinsmcpe.ads.MyCustomHelperAds;
import com.norvenex.noob.skinsmcpe.dataBase.DataBaseReader;
import com.norvenex.noob.skinsmcpe.dop.Helper;
import com.norvenex.noob.skinsmcpe.dop.InterfaceListener;
import com.norvenex.noob.skinsmcpe.dop.MyCustomDialog;
import com.norvenex.noob.skinsmcpe.dop.SizeScreen;
import com.norvenex.noob.skinsmcpe.view.MyCustomSurfaceView;
import com.norvenex.noob.skinsmcpe.viewSkin3D.MyRender;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One activity instance serves one skin; the flags and menu fields below are shared between the
 * click listeners and the permission callback.
 */
public class SkinActivity extends AppCompatActivity {

    /* ------------------ Variables --------------------------------------------------------------*/

    public static final String EXTRA_POSITION = "position";

    private AdView adView;

    public MyCustomSurfaceView myCustomSurfaceView;

    public MyRender myRender;

    FloatingActionButton floatingActionL;
    FloatingActionsMenu floatingActionsMenu;
    FloatingActionsMenu floatingLikeShare;

    /**
     * Skin index taken from the intent; it is also the id stored in the favorites database, so
     * favorites are keyed by this index.
     */
    int position;

    /**
     * Drawable of the flat skin texture; onCreate replaces the default, and the result feeds the
     * 3D renderer, the gallery save and the game install.
     */
    int skinScanId = R.drawable.scan_for_gl_surf1;

    /**
     * Pending-action flags: each click sets exactly one of isSharing, instToGal and
     * installationToMineCr to true and clears the other two, so a later permission result reruns
     * only that action.
     */
    boolean isSharing = false;

    /**
     * Both permissions go out in one request, so the result arrays list READ first and WRITE
     * second.
     */
    public String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    boolean instToGal = false;
    boolean installationToMineCr = false;

    /* ------------------ Methods ----------------------------------------------------------------*/

    public static void fileChangeOpt(String path, String fileName, String oldLine, String newLine)
            throws IOException {
        // The whole file is held in memory because the same file is then reopened for writing, and
        // opening it for writing truncates it.
        List<String> lines = new ArrayList<>();
        String line;
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard.getAbsolutePath() + path);
            File file = new File(dir, fileName);

            BufferedReader br = new BufferedReader(new FileReader(file));
            while ((line = br.readLine()) != null) {
                // A matching line is replaced as a whole, not just the matched text, and every
                // matching line is replaced, not only the first; with oldLine "game_skintypefull",
                // the line "game_skintypefull:abc" becomes exactly newLine.
                if (line.contains(oldLine)) {
                    line = line.replace(line, newLine);
                }
                lines.add(line);
            }
            br.close();
            // FileWriter opens the file without append, so the buffered list fully replaces the
            // old content.
            BufferedWriter myWriter = new BufferedWriter(new FileWriter(file));
            for (String s : lines) {
                myWriter.write(s);
                // Each line ends with "\n", so the result always ends in a newline and any other
                // line separators from the original become "\n".
                myWriter.write("\n");
            }
            myWriter.close();
        } catch (IOException e) {
            // handed on, so the caller shows the error instead of success
            throw e;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_render_skin);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Read once here; every later action uses this field or rereads the same extra, so both
        // give the same index.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        TypedArray skinScans = getResources().obtainTypedArray(R.array.skin_image_scans);
        // The index wraps modulo the array length, so position 25 with 20 scans picks entry 5. The
        // array must be non-empty, or the modulo throws ArithmeticException. An entry that is not
        // a resource yields the default drawable.
        skinScanId = skinScans.getResourceId(position % skinScans.length(), R.drawable.scan_for_gl_surf1);
        // A TypedArray must be recycled once read and cannot be used afterwards, so the id is
        // copied out first.
        skinScans.recycle();

        // This menu's expand listener refers to floatingActionsMenu, which is only assigned in
        // createFloatingMenuSave. The listener runs only on expansion, after onCreate has built
        // both menus.
        createFabActionMenuLike();

        createSkinSurfaceView();

        createFloatingMenuSave();
    }

    void createFabActionMenuLike() {
        floatingLikeShare = findViewById(R.id.floating_l_s);
        floatingLikeShare.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // Keeps at most one menu open: expanding the favorite/share menu closes the save
                // menu.
                floatingActionsMenu.collapse();
            }

            @Override
            public void onMenuCollapsed() {

            }
        });

        // The buttons are built in code, styled, and added to the menu only at the end of this
        // method.
        floatingActionL = new FloatingActionButton(getBaseContext());
        floatingActionL.setTitle(getString(R.string.floating_action_button_add_to_favorite));
        floatingActionL.setIcon(R.drawable.heart_white_for_floating_button);
        DataBaseReader baseReader = new DataBaseReader(this);
        // The starting heart state comes from the database: if the position is among the favorite
        // ids, the button starts as "delete" with a red heart, otherwise as "add" with a white
        // heart.
        int[] arr = baseReader.getFavoriteSkinIds();
        for (int n = 0; n < arr.length; n++)
            if (arr[n] == position) {
                floatingActionL.setTitle(getString(R.string.floating_action_button_delete_from_favorite));
                floatingActionL.setIcon(R.drawable.heart_red);
            }
        floatingActionL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFavFloatButton();
            }
        });
        floatingActionL.setColorPressedResId(R.color.colorAccentPressed);
        floatingActionL.setColorNormalResId(R.color.colorAccent);

        final FloatingActionButton shareFab = new FloatingActionButton(getBaseContext());
        shareFab.setIcon(R.drawable.icon_share_white);
        shareFab.setTitle(getString(R.string.share));
        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installationToMineCr = false;
                instToGal = false;
                isSharing = true;
                // Below API 23 the permission is granted at install, so sharing runs at once. On
                // API 23 and above it runs now only if WRITE is already granted; otherwise it runs
                // from onRequestPermissionsResult.
                if (!onSdkVersionHigh22())
                    sharingAction();
                else if (checkStoragePermission(SkinActivity.this))
                    sharingAction();
                // The menu collapses right after the click, even while a permission dialog may
                // still be pending.
                FloatingActionsMenu menu = findViewById(R.id.floating_l_s);
                menu.collapse();
            }
        });
        shareFab.setColorPressedResId(R.color.colorAccentPressed);
        shareFab.setColorNormalResId(R.color.colorAccent);

        floatingLikeShare.addButton(floatingActionL);
        floatingLikeShare.addButton(shareFab);
    }

    void clickFavFloatButton() {
        // This static flag is raised on every toggle, whether adding or removing, before the
        // database changes.
        MainActivity.isUpdateViewPager = true;
        DataBaseReader baseReader = new DataBaseReader(this);
        // The favorite list is read again on each click instead of trusting the button's look, so
        // the toggle always follows what is stored.
        int[] arr = baseReader.getFavoriteSkinIds();
        boolean inDb = false;
        for (int n = 0; n < arr.length; n++)
            if (arr[n] == position) {
                inDb = true;
                break;
            }
        // Removing restores the white "add" state and adding sets the red "delete" state. Both are
        // the same states used at startup, so the button and the database stay in step.
        if (inDb) {
            baseReader.removeSkinFromDataBase(position);
            floatingActionL.setIcon(R.drawable.heart_white_for_floating_button);
            floatingActionL.setTitle(getString(R.string.floating_action_button_add_to_favorite));
        } else {
            floatingActionL.setTitle(getString(R.string.floating_action_button_delete_from_favorite));
            floatingActionL.setIcon(R.drawable.heart_red);
            baseReader.addSkinInDataBase(position);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // finish() only schedules the end of the activity, so the ad helper still runs with this
        // activity as context.
        MyCustomHelperAds.adsShow(this);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same ad call as the Up button, so both ways of leaving show it.
        MyCustomHelperAds.adsShow(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 200 is the request code passed by checkStoragePermission.
            case 200:
                try {
                    // Empty arrays mean the request was cancelled, so nothing runs and no toast is
                    // shown.
                    if (permissions.length == 0)
                        return;
                    // Only the first result is checked. It is READ_EXTERNAL_STORAGE, the first
                    // entry of PERMISSIONS_STORAGE, even though checkStoragePermission tests for WRITE.
                    boolean storagePermission = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;
                    if (storagePermission) {
                        // The flags are checked in a fixed order, but since each click sets only
                        // one of them, at most one branch matches.
                        if (instToGal)
                            saveSkinToGallery(this);
                        else if (installationToMineCr)
                            actionSaveInMine();
                        else if (isSharing)
                            sharingAction();
                    } else
                        Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                } catch (Resources.NotFoundException e) {
                }
                break;
        }
    }

    public void clickMore(View view) {

        // Confirming opens the publisher's store listing; cancelling just closes the dialog.
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setConfirmText(getString(R.string.more_skins_dialog_yes));
        pDialog.setCustomImage(R.drawable.allert_dialog_rate_app_icon);
        pDialog.setTitleText(getString(R.string.more_skins));
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                try {
                    // The market scheme needs a store app. If no activity handles it, the
                    // ActivityNotFoundException branch opens the same listing as a web page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=ExamplePublisher"));
                    startActivity(intent);
                }
                // The dialog is closed after either intent has been started.
                sweetAlertDialog.cancel();
            }
        });
        pDialog.setContentText(getString(R.string.more_skins_dialog_description) + '\n');
        pDialog.setCancelText(getString(R.string.more_skins_dialog_no));
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }

        });
        pDialog.show();
    }

    private void sharingAction() {
        try {
            // Создание интента
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Текст самой рекомендации
            String shareBody = getString(R.string.description_skin_share1) +
                    getResources().getString(R.string.app_name) +
                    getString(R.string.description_skin_share2) +
                    getPackageName();
            // Получение позиции выбранного скина
            int id = getIntent().getIntExtra(EXTRA_POSITION, 0);

            // Sharing uses the preview image array, not the scan texture that the save actions
            // use.
            TypedArray skinsPreview = getResources().obtainTypedArray(R.array.skin_preview_image);
            // The preview array is indexed modulo its own length, which may differ from the scan
            // array's length used for skinScanId.
            int skinPreviewId = skinsPreview.getResourceId(id % skinsPreview.length(), R.drawable.scan_for_gl_surf1);
            skinsPreview.recycle();
            // Создаем растровое изображение из превью скина
            Bitmap icon = BitmapFactory.decodeResource(getResources(), skinPreviewId);
            // The file name is fixed in the public Pictures folder, so each share overwrites the
            // previous image.
            String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                    "/LatestShare.png";
            File f = new File(imagePath);
            try {
                OutputStream fout;
                fout = new FileOutputStream(f);
                try {
                    // PNG is lossless, so the quality argument has no effect on the output.
                    icon.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                } finally {
                    fout.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Without the image there is nothing to share.
                new MyCustomDialog(this, R.string.file_not_saved,
                        R.string.save_error_description_allert,
                        R.string.ok, false);
                return;
            }
            String authority;
            Uri contentUri;

            // The authority must match a FileProvider declared by the app, and that provider's
            // paths must cover this Pictures file, or getUriForFile throws
            // IllegalArgumentException.
            authority = getPackageName() + ".share";

            contentUri = FileProvider.getUriForFile(this, authority, f);

            // The chooser receives both the PNG stream and the text body, and each receiving app
            // decides which of them to use.
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);

            // A chooser is always shown, even if only one app can receive the share.
            startActivity(Intent.createChooser(intent, getString(R.string.share)));

        } catch (ActivityNotFoundException e) {
            // NOP
        }
    }

    // А это уже для сохранения в галерею

    private void saveSkinToGallery(Context context) {
        // The gallery copy is the flat skin texture, the same image the game install writes.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), skinScanId);
        if (isExternalStorageWritable()) {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard.getAbsolutePath() + "/Download/Skins/");
            // mkdirs also creates missing parent folders, such as Download.
            if (!dir.exists())
                dir.mkdirs();
            // Names run from file0.png to file9999.png; the loop below retries until it finds a
            // name not yet on disk.
            Random random = new Random();
            //Here the image name is given by a random number
            File file;
            // On a name clash another number is drawn, so an earlier saved skin is kept.
            do
                file = new File(dir, "file" + Integer.toString(random.nextInt(10000)) + ".png");
            while (file.exists());  // проверяет, есть ли файл с таким именем, если да то берёт другое имя
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // The quality value 90 has no effect on PNG output, just as in sharingAction.
                    icon.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                } finally {
                    out.close();
                }
                //Тут создается файл и присваиваетя ему произвольное имя

                MediaScannerConnection.scanFile(this, new String[]{file.getPath()},
                        null, new GalleryScanListener());
                // это позволяет отображатся файлу в галерее

                new MyCustomDialog(context, R.string.file_saved,
                        R.string.skin_saved_to_the_gallery,
                        R.string.ok, true);

            } catch (Exception e) {
                // Any failure while opening, writing or closing the file ends here; a partly
                // written file stays on disk under its random name.
                new MyCustomDialog(context, R.string.file_not_saved,
                        R.string.save_error_description_allert,
                        R.string.ok, false);
                e.printStackTrace();
            }
        } else {
            // Reached when external storage is not mounted read-write, before any file is created.
            new MyCustomDialog(context, R.string.file_not_saved,
                    R.string.save_error_description_allert2,
                    R.string.ok, false);
        }
    }

    /**
     * Completion callback for the gallery scan; it has no body, so finishing the scan triggers
     * nothing.
     */
    class GalleryScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Checks if a volume containing external storage is available for read and write.
     */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY, removed or unmounted states all
        // return false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    // А этот метод уже о floating save menu

    void createFloatingMenuSave() {
        // Mirrors createFabActionMenuLike: this menu collapses the favorite/share menu when it
        // expands.
        floatingActionsMenu = findViewById(R.id.floating_save);
        floatingActionsMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                floatingLikeShare.collapse();
            }

            @Override
            public void onMenuCollapsed() {

            }
        });

        final FloatingActionButton fabToMine = new FloatingActionButton(getBaseContext());
        fabToMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting only the install flag means a late permission grant reruns
                // actionSaveInMine and nothing else.
                installationToMineCr = true;
                instToGal = false;
                isSharing = false;
                // Same version and permission gate as the share button: run now, or wait for the
                // permission callback.
                if (!onSdkVersionHigh22())
                    actionSaveInMine();
                else if (checkStoragePermission(SkinActivity.this))
                    actionSaveInMine();
                FloatingActionsMenu menu = findViewById(R.id.floating_save);
                menu.collapse();
            }
        });
        fabToMine.setColorPressedResId(R.color.colorAccentPressed);
        fabToMine.setTitle(getString(R.string.save_in_minecraft_fab_text));
        fabToMine.setColorNormalResId(R.color.colorAccent);
        fabToMine.setIcon(R.drawable.mine_for_floating_button_white);

        // This button and fabToMine share colors and layout; they differ only in icon, title and
        // which flag is raised.
        FloatingActionButton fabToGallery = new FloatingActionButton(getBaseContext());
        fabToGallery.setColorPressedResId(R.color.colorAccentPressed);
        fabToGallery.setIcon(R.drawable.icon_gallery_to_fab_white);
        fabToGallery.setColorNormalResId(R.color.colorAccent);
        fabToGallery.setTitle(getString(R.string.save_in_gallery_fab_text));
        fabToGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installationToMineCr = false;
                // Setting only the gallery flag means a late permission grant reruns
                // saveSkinToGallery.
                instToGal = true;
                isSharing = false;
                if (!onSdkVersionHigh22())
                    saveSkinToGallery(SkinActivity.this);
                else if (checkStoragePermission(SkinActivity.this))
                    saveSkinToGallery(SkinActivity.this);
                FloatingActionsMenu menu = findViewById(R.id.floating_save);
                menu.collapse();
            }
        });

        floatingActionsMenu.addButton(fabToMine);
        floatingActionsMenu.addButton(fabToGallery);
    }

    public boolean checkStoragePermission(Activity activity) {
        // Only WRITE is tested, though both storage permissions are requested below.
        int permission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When granted, the caller runs its action at once. Otherwise the request is asynchronous,
        // and false tells the caller to wait for onRequestPermissionsResult with code 200.
        if (permission == PackageManager.PERMISSION_GRANTED)
            return true;
        // Если разрешение не дано, то запрашиваем его
        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 200);
        return false;
    }

    /**
     * Completion callback for the game-folder scan; like GalleryScanListener, it has no body.
     */
    class GameFolderScanListener implements MediaScannerConnection.OnScanCompletedListener{
        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    /* ----------------------- OGL ----------------------- */

    public void createSkinSurfaceView() {
        myCustomSurfaceView = findViewById(R.id.skinRender);

        myRender = new MyRender(this,
                skinScanId,
                false);

        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil. The alpha channel is what lets the translucent format below show through.
        myCustomSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        myCustomSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        // The second setFormat replaces the first, so TRANSLUCENT is the format in effect.
        myCustomSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // The GL surface is drawn above the window; with the translucent format, fully transparent
        // pixels show the window content behind the model.
        myCustomSurfaceView.setZOrderOnTop(true);
        myCustomSurfaceView.setSkinRenderer(myRender, getResources().getDisplayMetrics().density);
        // Continuous mode redraws every frame, which keeps the character animation moving.
        myCustomSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        myRender.mCharacter.setRun(true);

        // The container is 52% of screen height tall and 85% of screen width wide, but never
        // narrower than it is tall. On a 1080x1920 screen: h = round(998.4) = 998 and l =
        // round(918) = 918, so l is raised to 998.
        int sH = SizeScreen.getPxH(this);
        int h = (int) Math.round(0.52 * sH);

        int sW = SizeScreen.getPxW(this);
        int l = (int) Math.round(0.85 * sW);
        if (h > l)
            l = h;

        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) findViewById(R.id.lnrr).getLayoutParams();

        params.width = l;
        params.height = h;

        // The changed params are set back on the view so the new size takes effect in layout.
        findViewById(R.id.lnrr).setLayoutParams(params);

    }

    private void actionSaveInMine() {
        // The game's package name comes from resources; if the game is not installed, only the
        // info dialog at the end is shown.
        if (Helper.checkAppInDevice(this, getString(R.string.package_name_mine_pe))) {
            try {
                Bitmap save = BitmapFactory.decodeResource(getResources(), skinScanId);

                if (isExternalStorageWritable()) {
                    File path = Environment.getExternalStorageDirectory();
                    File dir = new File(path.getAbsolutePath() + getString(R.string.mine_path_in_memory));
                    if (!dir.exists())
                        dir.mkdirs();
                    // The random value is drawn but not stored, so it has no effect on the file
                    // name below.
                    new Random().nextInt(10000);

                    // The file name is fixed by a resource, so any existing file is deleted first
                    // and each install replaces the previous skin.
                    File file = new File(dir, getString(R.string.custom_png));
                    if (file.exists())
                        file.delete(); // проверяет, есть ли файл с таким именем, если да, то его удаляет
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            save.compress(Bitmap.CompressFormat.PNG, 90, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                        // Тут мы сохраняем наш скин в папку Minecraft
                        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null,
                                new GameFolderScanListener());
                        // и это позволяет файлу с известным нам именем отображатся в галлереи

                        File fileForChangeOpt = new File(Environment.getExternalStorageDirectory(),
                                "games/com.mojang/minecraftpe/options.txt");
                        // проверка, существует ли файл, который мы хотим поменять
                        if (fileForChangeOpt.exists()) {
                            // Да, файл существует,
                            // поэтому дальше начинаем делать замещение строки

                            fileChangeOpt(getString(R.string.mine_path_in_memory),
                                    "options.txt",
                                    "game_skintypefull",
                                    "game_skintypefull:Standard_Custom");

                            // выводим окно об успешном сохранении
                            new MyCustomDialog(SkinActivity.this,
                                    R.string.file_saved,
                                    R.string.description_save_in_mine,
                                    R.string.open,
                                    R.string.cancel,
                                    true,
                                    new InterfaceListener() {
                                        @Override
                                        public void onCallMethod() {
                                            // The "open" button launches the game by package name;
                                            // the null last argument leaves the cancel button
                                            // without a listener.
                                            Helper.openApp(SkinActivity.this,
                                                    getString(R.string.package_name_mine_pe));
                                        }
                                    }, null);
                            return;
                        }
                        // Если дошли до этого места, то файла настроек нет
                        new MyCustomDialog(SkinActivity.this, R.string.error,
                                R.string.no_save_in_mine_description,
                                R.string.ok, false);
                        return;
                    } catch (Exception e) {
                        // Ошибка, если не удалось записать файл
                        new MyCustomDialog(this, R.string.file_not_saved,
                                R.string.save_error_description_allert,
                                R.string.ok, false);
                        // Covers failures in writing the PNG and IOExceptions rethrown by
                        // fileChangeOpt; either way a failure dialog is shown instead of success.
                        e.printStackTrace();
                        return;
                    }

                }
                // Reached only when storage is not writable, because every path inside the
                // writable branch returns.
                new MyCustomDialog(this, R.string.file_not_saved,
                        R.string.save_error_description_allert2,
                        R.string.ok, false);
            } catch (Exception e) {
                // The outer catch covers failures outside the inner try, such as decoding the
                // bitmap or building the directory path.
                new MyCustomDialog(this, R.string.file_not_saved,
                        R.string.save_error_description_allert,
                        R.string.ok, false);
            }
        } else
            new MyCustomDialog(SkinActivity.this,
                    R.string.minecraft_no_install_on_phone,
                    R.string.minecraft_pe_must_be_instal,
                    R.string.ok, false);
    }

    public boolean onSdkVersionHigh22(){
        // LOLLIPOP_MR1 is API 22, so this is true from API 23, where storage permissions must be
        // granted at runtime.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }
}
