/*
 * Builds the app's home screen: a grid of menu entries whose labels and icons come from
 * AppConfig.HomeItem and AppConfig.HomeItemImage, plus a title-bar add button and an ad banner.
 * onCreate keeps the host activity as context. onActivityCreated then finds the views, sizes the
 * grid and calls initHomeItem, which fills itemList and binds it through GridViewAdapter. Taps on
 * grid positions 0 to 9 start activities, while 10 and 11 open a confirmation dialog that exports
 * or restores the database. onDestroyView empties itemList so the next view creation starts from
 * an empty list.
 */
package com.callenix.agapimo.mini_erp.bottommenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.adapter.GridViewAdapter;
import com.callenix.agapimo.mini_erp.core.AppConfig;
import com.callenix.agapimo.mini_erp.db.DBExportImport;
import com.callenix.agapimo.mini_erp.entity.ItemEntity;
import com.callenix.agapimo.mini_erp.main.AddInventoryActivity;
import com.callenix.agapimo.mini_erp.main.BanpumActivity;
import com.callenix.agapimo.mini_erp.main.BarChartActivity;
import com.callenix.agapimo.mini_erp.main.FamilyTable;
import com.callenix.agapimo.mini_erp.main.IssueActivity;
import com.callenix.agapimo.mini_erp.main.Listview_Display3;
import com.callenix.agapimo.mini_erp.main.Listview_History;
import com.callenix.agapimo.mini_erp.main.Listview_Stock;
import com.callenix.agapimo.mini_erp.main.Listview_Trades;
import com.callenix.agapimo.mini_erp.main.SilsaActivity;
import com.callenix.agapimo.mini_erp.utils.ShowUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class InventoryFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = InventoryFragment.class.getSimpleName();

    private GridView gridview;
    /**
     * Host activity captured in onCreate and used for intents, resources, the adapter and dialogs,
     * so those calls need onCreate to have run first.
     */
    private Context context;
    private ImageView addInventory;
    private GridViewAdapter adapter;
    /**
     * Survives view re-creation because the fragment instance outlives its view; initHomeItem only
     * appends, which is why onDestroyView empties it.
     */
    private List<ItemEntity> itemList = new ArrayList<ItemEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment1, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();

        Button button = getView().findViewById(R.id.button1);
        Button button2 = getView().findViewById(R.id.button2);

        // 등록 버튼
        addInventory = getView().findViewById(R.id.RIGHT_BUTTON);
        addInventory.setVisibility(View.VISIBLE);
        addInventory.setOnClickListener(this);

        TextView title = getView().findViewById(R.id.TITLE_TEXT);
        title.setText(context.getResources().getString(R.string.app_name));

        gridview = getView().findViewById(R.id.gridview);
        // Pixels per 100 dip, the width of one button; with density 3.0 this is 300.
        float density = getResources().getDisplayMetrics().density * 100; // 버튼 사이즈

        // 화면 너비 / 100dip 를 반으로 나눈 값을 열 개수로 사용 (최소 3)
        int box_select_collumNum = (int)((float)getActivity().getWindowManager().getDefaultDisplay().getWidth()/density) / 2;

        // Example: a 1080-pixel screen at density 3.0 gives 1080/300 = 3.6, cut to 3 and halved by
        // integer division to 1, then raised to 3. A 2560-pixel screen at density 2.0 gives 12.8,
        // cut to 12 and halved to 6 columns.
        if(box_select_collumNum <= 3) box_select_collumNum = 3;
        gridview.setNumColumns(box_select_collumNum);

        // Ads are initialized with the app id from resources before the banner in the layout loads
        // its request.
        MobileAds.initialize(context, getResources().getString(R.string.app_id));
        AdView adView = getView().findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Runs after gridview is assigned, because initHomeItem sets the adapter and click
        // listener on it.
        initHomeItem();

        // 각 버튼 이벤트 처리
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OtherActivity1.class);
                startActivity(intent);
            }
        });
    }

    // 홈 메뉴 항목 생성
    private void initHomeItem() {
        ItemEntity item;

        // Walks the two arrays in parallel, so HomeItemImage must have at least as many entries as
        // HomeItem; each grid position equals the array index, which the click switch below relies
        // on.
        for (int i = 0; i < AppConfig.HomeItem.length; i++) {
            item = new ItemEntity();
            item.setText(AppConfig.HomeItem[i]);
            item.setDrawable(AppConfig.HomeItemImage[i]);
            this.itemList.add(item);
        }

        adapter = new GridViewAdapter(getActivity(), context, itemList);

        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Each position maps to the entry at the same index in AppConfig.HomeItem, so
                // reordering that array changes which screen each entry opens.
                switch (position) {
                    case 0:
                        intent = new Intent(context, Listview_Display3.class);
                        break;
                    case 1:
                        intent = new Intent(context, Listview_Trades.class);
                        break;
                    case 2:
                        intent = new Intent(context, AddInventoryActivity.class);
                        break;
                    case 3:
                        intent = new Intent(context, IssueActivity.class);
                        break;
                    case 4:
                        intent = new Intent(context, BanpumActivity.class);
                        break;
                    case 5:
                        intent = new Intent(context, SilsaActivity.class);
                        break;
                    case 6:
                        intent = new Intent(context, Listview_History.class);
                        break;
                    case 7:
                        intent = new Intent(context, Listview_Stock.class);
                        break;
                    case 8:
                        intent = new Intent(context, FamilyTable.class);
                        break;
                    case 9:
                        intent = new Intent(context, BarChartActivity.class);
                        break;
                    // Positions 10 and 11 leave intent null and show the export (true) or restore
                    // (false) confirmation instead.
                    case 10:
                        showAlertDialog(true);
                        break;
                    case 11:
                        showAlertDialog(false);
                        break;
                }

                // Skips starting an activity for the two dialog positions, where intent stays
                // null.
                if (position != 10 && position != 11)
                    startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // 등록 버튼을 누르는 경우
        if (id == R.id.RIGHT_BUTTON) {
            Intent intent = new Intent(getActivity(), AddInventoryActivity.class);
            startActivity(intent); // add Inventory Windows 띄우기
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops the next onActivityCreated from appending a second copy of every
        // menu entry.
        itemList.removeAll(itemList);
    }

    /**
     * Shows a confirmation with yes and no buttons; check true means export and false means
     * restore. Only the positive button runs the database work, and the same flag picks the
     * message resource.
     */
    public void showAlertDialog(final boolean check) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Refers to the method's flag; the Boolean declared next shadows it only inside
                // this branch.
                if (check) {
                    Boolean check = DBExportImport.exportDb();
                    // On success the toast shows msg7 followed by the external-storage path of
                    // Inventory.db.
                    if (check) {
                        ShowUtil.toast(context, context.getResources().getString(R.string.msg7)+"\nPath : "+
                                Environment.getExternalStorageDirectory().toString() + "/Mini_erp/DATABASE" + "/" + "Inventory.db");
                    }
                } else {
                    // Restore runs first, and the import runs only if the restore reports success.
                    // The success toast appears only when both steps return true; a false result
                    // from either step ends without a message.
                    Boolean check = DBExportImport.restoreDb(context);
                    if (check) {
                        check = DBExportImport.importIntoDb(context);
                        if (check) {
                            ShowUtil.toast(context, context.getResources().getString(R.string.msg8));
                        }
                    }
                }

            }
        };

        builder.setPositiveButton(context.getResources().getString(R.string.yes), listener);
        // The negative button only dismisses the dialog and leaves the database untouched.
        builder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(context.getResources().getString(R.string.notify));
        if (check) {
            builder.setMessage(context.getResources().getString(R.string.msg9));
        } else {
            builder.setMessage(context.getResources().getString(R.string.msg10));
        }
        builder.show();
    }


    private void init() {

    }




}
