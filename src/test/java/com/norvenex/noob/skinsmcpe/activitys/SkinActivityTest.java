/*
 * Runs the single-skin screen under Robolectric: the 3D model's size and GL calls, the favourite
 * button and the main screen's refresh, saving to the gallery, installing into the game, sharing,
 * the storage permission round trip and the link to more skins. GL is checked without a device
 * through a proxy GL10 that records each call as its name and arguments, so whole frames compare
 * as lists of strings. Before each test external storage is mounted, and the game is faked by
 * registering its package and a launcher activity with the shadow package manager.
 */
package com.norvenex.noob.skinsmcpe.activitys;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.norvenex.noob.skinsmcpe.R;
import com.norvenex.noob.skinsmcpe.dataBase.DataBaseReader;
import com.norvenex.noob.skinsmcpe.dop.SizeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkinActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private SkinActivity activity;

    @Before
    public void storageAsOnADevice() {
        // mounted, with Pictures/ in it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Public directories resolve under the external storage root, so Pictures and Download end
        // up under one folder.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The share test writes into Pictures, so the folder has to exist.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
    }

    private void open(int position) {
        // EXTRA_POSITION picks the skin by its index in the full list.
        Intent intent = new Intent(context, SkinActivity.class).putExtra(SkinActivity.EXTRA_POSITION, position);
        activity = Robolectric.buildActivity(SkinActivity.class, intent).setup().get();
    }

    private void grantStorage() {
        // Without this grant, storage actions stop at a permission request, as the last test but
        // one shows.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Finds a floating button by its title among the menu's children, since one menu holds several
     * buttons; a title not found fails the test.
     */
    private void clickFab(int menu, int title) {
        ViewGroup fabs = activity.findViewById(menu);
        for (int i = 0; i < fabs.getChildCount(); i++)
            if (fabs.getChildAt(i) instanceof FloatingActionButton
                    && context.getString(title).equals(((FloatingActionButton) fabs.getChildAt(i)).getTitle())) {
                fabs.getChildAt(i).performClick();
                return;
            }
        throw new AssertionError("no button " + context.getString(title));
    }

    private static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private File[] gallery() {
        // File.listFiles gives null when the folder does not exist, which is how tests see that
        // nothing was saved.
        return new File(Environment.getExternalStorageDirectory(), "Download/Skins").listFiles();
    }

    /** One frame's GL calls, as text. */
    private static List<String> frame(List<String> calls, Runnable draw) {
        // Clears the shared log, runs one draw and returns a copy, so later frames leave this one
        // unchanged.
        calls.clear();
        draw.run();
        return new ArrayList<>(calls);
    }

    @Test
    public void modelIsDrawnWithTheSkinMovesAndTurns() {
        open(2);
        ViewGroup.LayoutParams box = activity.findViewById(R.id.lnrr).getLayoutParams();
        // The model box is 52% of the screen height, rounded.
        int height = (int) Math.round(0.52 * SizeScreen.getPxH(context));
        assertEquals(height, box.height);
        // Its width is 85% of the screen width, but never less than the height.
        assertEquals(Math.max(height, (int) Math.round(0.85 * SizeScreen.getPxW(context))), box.width);

        final List<String> calls = new ArrayList<>();
        final List<Object[]> textures = new ArrayList<>();
        final List<FloatBuffer> uvs = new ArrayList<>();
        // Returning null suits the void GL calls the renderer makes.
        final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.deepToString(args));
                    if (method.getName().equals("glTexImage2D"))
                        textures.add(args);
                    if (method.getName().equals("glTexCoordPointer"))
                        uvs.add((FloatBuffer) args[3]);
                    return null;
                });
        // The config argument is null; onSurfaceCreated does not read it.
        activity.myRender.onSurfaceCreated(gl, null);
        // Entry 2 of skin_image_scans is the skin for open(2).
        int skin = context.getResources().obtainTypedArray(R.array.skin_image_scans).getResourceId(2, 0);
        int colour = BitmapFactory.decodeResource(context.getResources(), skin).getPixel(0, 0);
        Object[] texture = textures.get(0);
        // Arguments 3 and 4 of glTexImage2D are width and height, argument 8 the pixels.
        assertEquals(Arrays.asList(64, 64), Arrays.asList(texture[3], texture[4]));
        ByteBuffer pixels = (ByteBuffer) texture[8];
        // Rebuilds the first pixel from its R, G, B, A bytes as an ARGB int and compares it with
        // the decoded bitmap.
        assertEquals(colour, (pixels.get(3) & 0xff) << 24 | (pixels.get(0) & 0xff) << 16 | (pixels.get(1) & 0xff) << 8
                | pixels.get(2) & 0xff);

        // A square viewport, so the aspect ratio is 1.
        activity.myRender.onSurfaceChanged(gl, 400, 400);
        Runnable draw = () -> activity.myRender.onDrawFrame(gl);
        List<String> first = frame(calls, draw);
        // the six faces of the head and the ten of the sleeve
        assertEquals(16, first.stream().filter(call -> call.startsWith("glDrawArrays")).count());
        // every face of the sleeve, its back too, reads the sleeve's rows 32 to 48
        FloatBuffer sleeve = uvs.stream().filter(uv -> uv.limit() == 80).findFirst().get();
        for (int v = 1; v < 80; v += 2)
            assertTrue(sleeve.get(v) >= 32f / 64f && sleeve.get(v) <= 48f / 64f);
        // While running, the next frame has different rotation angles.
        assertNotEquals(first, frame(calls, draw));

        activity.myRender.mCharacter.setRun(false);
        // Stopped, two frames in a row give the same calls.
        List<String> still = frame(calls, draw);
        assertEquals(still, frame(calls, draw));

        // A drag from x 10 to x 90 turns the camera, so the frame changes.
        activity.myCustomSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.myCustomSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 90, 10, 0));
        assertNotEquals(still, frame(calls, draw));
    }

    @Test
    public void favouriteButtonTogglesTheSkinAndTheMainScreenFollows() {
        // The main screen is built first, so its resume can react to the flag the skin screen
        // sets.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        open(4);
        // floatingActionL is the favourite button; its title shows the action the next tap
        // performs.
        activity.floatingActionL.performClick();
        assertArrayEquals(new int[]{4}, new DataBaseReader(context).getFavoriteSkinIds());
        assertEquals(context.getString(R.string.floating_action_button_delete_from_favorite),
                activity.floatingActionL.getTitle());
        // Pause then resume runs MainActivity.onResume, which sees isUpdateViewPager and rebuilds
        // the pages.
        main.pause().resume();
        shadowOf(getMainLooper()).idle();
        // The second attached fragment here is the favourites page.
        RecyclerView favourites = (RecyclerView) main.get().getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(1, favourites.getAdapter().getItemCount());

        activity.floatingActionL.performClick();
        assertArrayEquals(new int[0], new DataBaseReader(context).getFavoriteSkinIds());
        assertEquals(context.getString(R.string.floating_action_button_add_to_favorite),
                activity.floatingActionL.getTitle());
    }

    @Test
    public void saveToGalleryWritesAPngUnlessStorageIsNotMounted() {
        grantStorage();
        open(1);
        clickFab(R.id.floating_save, R.string.save_in_gallery_fab_text);
        assertEquals(1, gallery().length);
        assertTrue(gallery()[0].getName().matches("file\\d+\\.png"));
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog().getAlertType());

        // Unmounted storage makes the next save report an error.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        clickFab(R.id.floating_save, R.string.save_in_gallery_fab_text);
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlertType());
        // The content is the second save error text followed by a newline.
        assertEquals(context.getString(R.string.save_error_description_allert2) + "\n", dialog().getContentText());
    }

    @Test
    public void installIntoTheGameNeedsTheGameAndItsOptions() throws Exception {
        grantStorage();
        open(2);
        clickFab(R.id.floating_save, R.string.save_in_minecraft_fab_text);
        // The game package is not registered yet.
        assertEquals(context.getString(R.string.minecraft_no_install_on_phone), dialog().getTitleText());

        String game = context.getString(R.string.package_name_mine_pe);
        PackageInfo info = new PackageInfo();
        info.packageName = game;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = game;
        // Registers the game package and a launcher activity for it, so a launch intent for the
        // package resolves.
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName gameStart = new ComponentName(game, game + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(gameStart);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(gameStart, launcher);

        clickFab(R.id.floating_save, R.string.save_in_minecraft_fab_text);
        File folder = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
        // custom.png is written even without options.txt, and the screen then reports an error.
        assertTrue(new File(folder, "custom.png").length() > 0);
        assertEquals(context.getString(R.string.error), dialog().getTitleText());

        File options = new File(folder, "options.txt");
        // An options file with a stock skin type line among others.
        Files.write(options.toPath(), Arrays.asList("mp_username:Steve", "game_skintypefull:Standard_Steve", "gfx_fancy:1"));
        clickFab(R.id.floating_save, R.string.save_in_minecraft_fab_text);
        assertEquals(Arrays.asList("mp_username:Steve", "game_skintypefull:Standard_Custom", "gfx_fancy:1"),
                Files.readAllLines(options.toPath()));
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog().getAlertType());
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the success dialog starts the game's launcher activity registered above.
        assertEquals(gameStart, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void shareSendsThePreviewThroughTheFileProvider() {
        grantStorage();
        open(1);
        clickFab(R.id.floating_l_s, R.string.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.norvenex.noob.skinsmcpe.share", image.getAuthority());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(context.getPackageName()));
        // The shared image is first written to Pictures as LatestShare.png.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "LatestShare.png").length() > 0);
    }

    @Test
    public void storageActionWaitsForThePermissionAnswer() {
        // No storage permission is granted in this test.
        open(1);
        clickFab(R.id.floating_save, R.string.save_in_gallery_fab_text);
        assertNull(gallery());
        // The permissions the click asked for, passed back in the answers below.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(200, asked, new int[]{denied, denied});
        // A denial shows a toast and saves nothing.
        assertEquals(context.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull(gallery());
        // A later grant runs the save that the click asked for.
        activity.onRequestPermissionsResult(200, asked, new int[]{granted, granted});
        assertEquals(1, gallery().length);
    }

    @Test
    public void moreSkinsOpensTheStoreOrItsWebPage() {
        open(0);
        activity.findViewById(R.id.more).performClick();
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Robolectric does not check by default whether an intent resolves, so the market link is
        // started as is.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // no app takes the market link: a browser takes the web page
        shadowOf(context).checkActivities(true);
        ComponentName browser = new ComponentName("test.browser", "test.browser.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The fake browser accepts https view intents only.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, web);
        activity.findViewById(R.id.more).performClick();
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }
}
