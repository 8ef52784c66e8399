/*
 * Lists the files in a storage folder named after Recipe_Detail_Fragment.title in a three-column
 * grid, opens a tapped file in a PDF viewer, and deletes files chosen in a long-press selection
 * mode. onViewCreated reads the folder once into the static files array and builds dirList from it
 * in the same order, so an adapter position doubles as an index into files. A long press sets
 * flag, starts an ActionMode and sends later taps to multi_select, which toggles positions in
 * multiselect_list; closing the mode clears that state. After a confirmed delete the fragment
 * replaces itself with a fresh instance, so both lists are rebuilt from disk.
 */
package com.aldatia.chickenfood.fragmentscreens.downloaded;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldatia.chickenfood.Ad_Global;
import com.aldatia.chickenfood.AppPref;
import com.aldatia.chickenfood.MainActivity;
import com.aldatia.chickenfood.R;
import com.aldatia.chickenfood.fragmentscreens.recipedetailslist.Recipe_Detail_Fragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Downloaded_PDF_Fragment extends Fragment {

    View view;
    RecyclerView recyclerView;
    ArrayList<Dirc> dirList;
    /**
     * Adapter positions currently selected. The adapter holds this list as selectedPositions, and
     * several paths replace it with a new list, so refreshAdapter has to point the adapter at it
     * again each time.
     */
    ArrayList<Integer> multiselect_list = new ArrayList<>();
    /**
     * Static, like file, files, len, targetPath and create_dir, so all instances share them and
     * each onViewCreated overwrites them with the latest folder listing.
     */
    static Recycler_Adapter_Download allDirAdapter;
    Menu context_menu;
    boolean isMultiSelect = false;
    private ActionMode mActionMode;
    static File file;
    /**
     * Set to 1 by a long press and back to 0 when the action mode closes; while it is 1, taps
     * select instead of opening the file.
     */
    int flag = 0;
    /**
     * 1 while the delete confirmation dialog is showing, so a second Delete tap does not open
     * another dialog; both dialog buttons reset it to 0.
     */
    int flag_delete = 0;
    private static final int PICKFILE_RESULT_CODE = 1;
    TextView tv1;
    static String create_dir;
    File f;

    static String targetPath;

    static int len;
    static File[] files;
    FloatingActionButton fab;
    AdView admob_banner_view;

    public Downloaded_PDF_Fragment() {
        Log.e("homefragment", "home fragment");
    }

    /**
     * Adds a smart banner to the adView layout, keeps the layout hidden until the ad loads or
     * opens, and hides it again if loading fails.
     */
    private void loadBannerAd() {

        // No ad once AppPref's count is above Ad_Global.showcount: a count of 6 with showcount 5
        // returns here, while a count equal to showcount still loads.
        if (AppPref.getCount(getActivity()) > Ad_Global.showcount) {
            return;
        }

        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.adView);
        layout.setVisibility(View.GONE);


        admob_banner_view = new AdView(getActivity());
        admob_banner_view.setAdSize(AdSize.SMART_BANNER);
        admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);
        AdRequest adRequestGoogle = new AdRequest.Builder().build();
        layout.addView(admob_banner_view);

        admob_banner_view.loadAd(adRequestGoogle);

        admob_banner_view.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                layout.setVisibility(View.GONE);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                layout.setVisibility(View.VISIBLE);
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layout.setVisibility(View.VISIBLE);


            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_downloaded_pdf, container, false);

        // Reconfigures MainActivity's shared toolbar widgets: hides the search box, clears the
        // toolbar title and puts the download title in the header.
        MainActivity.searchBox.setVisibility(View.GONE);
        MainActivity.toolbar.setTitle("");
        MainActivity.header_txt.setText(getResources().getString(R.string.toolbar_title_download));
        return view;


    }


    /**
     * Reads the download folder, shows the empty message when it holds nothing, and wires the grid
     * and its tap handling. Any exception during this setup is only printed, which leaves the
     * screen partly set up.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            loadBannerAd();


            dirList = new ArrayList<>();
            tv1 = (TextView) view.findViewById(R.id.tv1);

            // A title of Soup gives /Soup/, so the folder is external storage plus /Soup/.
            create_dir = "/" + Recipe_Detail_Fragment.title + "/";

            targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + create_dir;


            File directory = new File(Environment.getExternalStorageDirectory(), create_dir);
            // Creating a missing folder lets listFiles return an empty array instead of null; null
            // is still handled below in case creation or listing fails.
            if (!directory.exists()) {
                directory.mkdirs();
            }

            files = directory.listFiles();

            Log.e("File_name", targetPath);

            //  length of the array
            if (files != null) {
                len = files.length;
            } else {
                len = 0;
            }
            // tv1 is the empty-folder message, hidden when at least one file exists.
            if (len > 0) {
                Log.e("length", "" + len);
                Log.e("invisible", "invisible");
                tv1.setVisibility(View.GONE);
            } else {
                Log.e("visible", "visible");
                tv1.setVisibility(View.VISIBLE);
            }

            recyclerView = (RecyclerView) getView().findViewById(R.id.downloaded_pdf_recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // get_directory fills dirList from files in array order, so adapter position i and
            // files[i] name the same file until something is removed.
            allDirAdapter = new Recycler_Adapter_Download(get_directory(targetPath), multiselect_list, getContext());
            recyclerView.setAdapter(allDirAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // With flag at 1 but selection off, a tap only shows a toast.
                    if (flag == 1) {
                        Log.e("jump", "");
                        if (isMultiSelect) {
                            multi_select(position);
                        } else {
                            Toast.makeText(getContext(), "Details Page", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Normal tap: hand files[position] to whatever app handles application/pdf.
                    if (flag != 1) {

                        try {
                            file = files[position];
                            Intent intent = new Intent(Intent.ACTION_VIEW);

                            // NO_HISTORY keeps the viewer out of the back stack once the user
                            // leaves it, and the read grant lets the viewer open the content URI.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                intent.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.aldatia.chickenfood.provider",
                                        file), "application/pdf");
                            } else {
                                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                            }

                            startActivity(intent);

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Sorry Install Pdf Reader", Toast.LENGTH_LONG).show();
                        }

                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    Log.e("item long click", "");
                    flag = 1;
                    if (!isMultiSelect) {
                        multiselect_list = new ArrayList<>();
                        isMultiSelect = true;
                        if (mActionMode == null) {
                            mActionMode = getActivity().startActionMode(mActionModeCallback);
                        }
                    }

                    multi_select(position);
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        if (admob_banner_view != null) {
            admob_banner_view.destroy();
        }
        super.onDestroyView();
    }

    ///  MultiSelect OnLongClick
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        // Uses action_menu with Share hidden and keeps the menu in context_menu.
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_menu, menu);
            menu.findItem(R.id.action_share).setVisible(false);
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_cancle:

                    mode.finish();
                    return true;
                // Only opens a confirmation dialog; files are deleted when its OK button is
                // pressed.
                case R.id.action_delete:

                    // Returns false without a dialog when the fragment has no context.
                    if (getContext() == null) {
                        return false;
                    }

                    if (flag_delete == 0) {
                        flag_delete = 1;
                        final Dialog dp = new Dialog(getContext(), R.style.Theme_AppCompat_Dialog_Alert);
                        dp.setCanceledOnTouchOutside(false);
                        dp.setContentView(R.layout.custom_dialog);
                        TextView txt = (TextView) dp.findViewById(R.id.txt_dia);
                        TextView title = (TextView) dp.findViewById(R.id.title);
                        TextView btn_ok = (TextView) dp.findViewById(R.id.btn_ok);
                        TextView btn_cancel = (TextView) dp.findViewById(R.id.btn_cancel);
                        btn_ok.setText(getContext().getResources().getString(R.string.shopping_list_delete_button));
                        txt.setText(getContext().getResources().getString(R.string.download_dialog_content));
                        title.setText(getContext().getResources().getString(R.string.download_dialog_set_title));
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {
                                    // Reset first, so a failure below still lets the next Delete
                                    // open a dialog.
                                    flag_delete = 0;
                                    Log.d("array", multiselect_list + "");
                                    // Highest index first, so each removal leaves the indexes
                                    // still to come in line with the adapter's list.
                                    Collections.sort(multiselect_list, Collections.reverseOrder());
                                    // files itself never shrinks, so files[index] stays correct
                                    // for each original position; only the adapter list shifts. A
                                    // selection of [1, 4, 2] is handled in the order 4, 2, 1.
                                    for (int i = 0; i < multiselect_list.size(); i++) {
                                        file = files[multiselect_list.get(i)];
                                        file.delete();
                                        allDirAdapter.remove(multiselect_list.get(i));

                                    }

                                    allDirAdapter.notifyDataSetChanged();

                                    // Shows the empty message once every entry has been removed.
                                    if (allDirAdapter.getItemCount() <= 0) {

                                        tv1.setVisibility(View.VISIBLE);
                                    }
                                    // Finishing the mode runs onDestroyActionMode, which replaces
                                    // multiselect_list, so it has to come after the loop.
                                    mActionMode.finish();
                                    dp.dismiss();


                                    // A fresh instance rereads the folder in its onViewCreated and
                                    // rebuilds files, dirList and the adapter; popBackStack first
                                    // drops the top back-stack entry.
                                    MainActivity.fragment = new Downloaded_PDF_Fragment();
                                    getActivity().getSupportFragmentManager().popBackStack();
                                    getActivity().getSupportFragmentManager().beginTransaction()
                                            .replace(R.id.frame_container, MainActivity.fragment,
                                                    Downloaded_PDF_Fragment.class.getName()).commit();



                                } catch (Exception excep) {
                                    // Entries removed before the failure stay removed, and if the
                                    // failure came before finish the action mode stays open.
                                    dp.dismiss();
                                    Toast.makeText(getActivity(), "Sorry, delete failed", Toast.LENGTH_LONG).show();
                                }

                            }
                        });

                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                flag_delete = 0;

                                dp.dismiss();
                            }
                        });


                        dp.show();
                    }
                    return true;

                case R.id.action_selectall:
                    SelectAll();
                    return true;
                default:
                    return false;
            }
        }

        // Returning false reports that the menu was not changed.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {


            return false;
        }

        // Runs whenever the mode finishes: Cancel, after a delete, or when a tap empties the
        // selection. It clears every selection field and sets flag to 0 so the next tap opens a
        // file, then redraws with no highlights.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            allDirAdapter.notifyDataSetChanged();
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<>();
            flag = 0;
            refreshAdapter();
        }
    };


    ///  OnSelect MultiSelect position
    public void multi_select(int position) {
        if (mActionMode != null) {
            if (multiselect_list.contains(position)) {
                Log.e("remove", "r" + position);
                // remove(int) would treat position as an index, so indexOf finds where the value
                // sits: in [5, 2], removing value 2 means removing index 1.
                multiselect_list.remove(multiselect_list.indexOf(position));
            } else {
                Log.e("add", "" + position);
                multiselect_list.add(position);
            }

            if (multiselect_list.size() > 0) {
                mActionMode.setTitle("" + multiselect_list.size() + " Selected");
            } else {
                mActionMode.finish();
            }

            refreshAdapter();
        }

    }


    public void refreshAdapter() {
        // Needed because multiselect_list is replaced in several places and the adapter would
        // otherwise keep drawing an old list.
        allDirAdapter.selectedPositions = multiselect_list;
        allDirAdapter.dirList = dirList;
        allDirAdapter.notifyDataSetChanged();
    }


    ///   Build the list of downloaded PDF files
    private ArrayList<Dirc> get_directory(String Path) {

        for (int i = 0; i < len; i++) {
            File file = files[i];
            Log.e("Len make", "" + len);

            dirList.add(new Dirc(file.getName(), file.getAbsolutePath()));


        }
        return dirList;
    }


    /**
     * Selects every position from 0 to getItemCount() - 1, replacing any earlier selection. With 4
     * items the list becomes [0, 1, 2, 3] and the title 4 Selected; with no items the mode is
     * finished instead.
     */
    private void SelectAll() {
        multiselect_list.clear();
        for (int i = 0; i < allDirAdapter.getItemCount(); i++) {
            if (mActionMode != null) {
                if (multiselect_list.contains(i)) {
                    Log.e("remove", "r" + i);
                } else {
                    Log.e("add", "" + i);
                    multiselect_list.add(i);
                }


            }
        }

        if (multiselect_list.size() > 0) {
            mActionMode.setTitle("" + multiselect_list.size() + " Selected");
        } else {
            mActionMode.finish();
        }
        refreshAdapter();
    }


}
