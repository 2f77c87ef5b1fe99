/*
 * Shows the stock table for one chosen year-month and exports the same rows to an .xls sheet.
 * onCreate sets up the title bar, builds a 12-entry month list and wires the buttons, then loads
 * once. populate and populateExcel both query stockDBHelper.getStockList2 with the month label's
 * text, store the result in the shared list field and then close the helper. The inner adapter and
 * dbToExcel both read that field. The adapter treats row -1 as the header row and column -1 as the
 * fixed first column, which is why record data is indexed with column + 1.
 */
package com.callenix.agapimo.mini_erp.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.db.StockDBHelper;
import com.callenix.agapimo.mini_erp.lib.BaseTableAdapter;
import com.callenix.agapimo.mini_erp.lib.TableFixHeaders;
import com.callenix.agapimo.mini_erp.models.Inventory;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;
import com.callenix.agapimo.mini_erp.utils.ShowUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.Orientation;
import jxl.format.Pattern;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

// 모든 고객의 총 재고 내역을 리스팅

public class FamilyTable extends Activity {

	/**
	 * Replaced by a new adapter on every populate call, so the table always redraws from the
	 * current list.
	 */
	private BaseTableAdapter baseTableAdapter;

	private StockDBHelper stockDBHelper;
	/**
	 * Each query replaces this reference, and the inner adapter reads it through the outer
	 * instance whenever it draws.
	 */
	private List<Inventory> list = new ArrayList<Inventory>();

	private TextView titleText;
	private ImageView leftBtn;
	private ImageView rightBtn;
	private final String name = "";

	private TextView mYymm; // 12개월간 재고 내역
	private String curr_ym; // 현재 년월
	private TableFixHeaders tableFixHeaders;

	/**
	 * Filled in onCreate by passing offsets 0 through 11, in that order, to
	 * getBeforeYearMonthByYM; these strings become the dialog's choices.
	 */
	private String[] info; // 재고 추가월 정보

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table);

		// 현재 년월 정보 구하기
		curr_ym = DateFormatUtils.getCurrentYYMM();

		stockDBHelper = new StockDBHelper(this);

		// title bar 클래스명 넣기
		titleText = findViewById(R.id.TITLE_TEXT);
		leftBtn = findViewById(R.id.LEFT_BUTTON);
		rightBtn = findViewById(R.id.RIGHT_BUTTON);
		// The right button gets the save icon here, and its click listener below starts the Excel
		// export.
		rightBtn.setBackgroundResource(R.drawable.button_save); // 오른쪽 버튼 정보
		titleText.setText(getResources().getString(R.string.title1));

		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FamilyTable.this.finish();
			}
		});

		// Right 버튼 처리 (엑셀 파일 생성을 위한 처리 구분 됨)
		rightBtn.setVisibility(View.VISIBLE);

		mYymm = findViewById(R.id.mYymm);
		// 현재 년월 설정
		mYymm.setText(DateFormatUtils.getCurrentYYMM());
		// 추가된 재고 정보 12개월 Array로 구하기
		String ym = DateFormatUtils.getCurrentYYMM().replaceAll("-", "");
		// The month string is stripped of dashes before the loop (YYYY-MM becomes YYYYMM), and
		// each offset i yields entry info[i].
		info = new String[12];

		for (int i = 0; i < 12; i++) {
			info[i] = DateFormatUtils.getBeforeYearMonthByYM(ym, i);
		}

		// Tapping the month label opens the month picker, which reloads the table for the chosen
		// month.
		mYymm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(info);
			}
		});

		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 엑셀파일로 변환
				populateExcel();
			}
		});

		// This must run after mYymm.setText above, because populate queries with the label's text.
		populate();
	}

	/**
	 * Preselects the entry whose text equals the current label, or entry 0 if none matches.
	 * Picking an item writes it to the label, reloads the table for that month and closes the
	 * dialog.
	 */
	private void showDialog(String[] info) {

		final String[] contents = info;
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		int optSel = 0;
		int len = contents.length;
		alt_bld.setIcon(android.R.drawable.ic_dialog_info);
		alt_bld.setTitle(getResources().getString(R.string.title2));

		for (int i = 0; i < len; i++) {
			// The loop has no break, so if the array held duplicates the last match would be
			// preselected.
			if (mYymm.getText().toString().equals(contents[i])) {
				optSel = i;
			}
		}

		alt_bld.setSingleChoiceItems(contents, optSel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						mYymm.setText(contents[item]);
						populate();
						dialog.dismiss();
					}
				});

		alt_bld.create();
		alt_bld.show();
	}

	/**
	 * A new adapter is set on every call instead of updating the old one, so the table rebuilds
	 * from the current list.
	 */
	private void populateListView() {
		tableFixHeaders = findViewById(R.id.table);
		baseTableAdapter = new FamilyNexusAdapter(this);
		tableFixHeaders.setAdapter(baseTableAdapter);
	}

	/**
	 * The new query result must be stored in list before populateListView runs, because the
	 * adapter reads that field. The helper is closed after every load.
	 */
	private void populate() {
		list.clear();
		list = stockDBHelper.getStockList2(mYymm.getText().toString());
		populateListView();
		stockDBHelper.dbClose();
	}

	/**
	 * Queries again rather than reusing the rows on screen, using the month currently shown. An
	 * empty result only shows a message, and no file is written.
	 */
	private void populateExcel() {
		list.clear();
		list = stockDBHelper.getStockList2(mYymm.getText().toString());

		// 자료가 존재할 경우 처리
		if (list.size() > 0) {
			dbToExcel();
		} else {
			// 추가된 고객이 없을 경우 메시지 처리
			ShowUtil.toast(this, getResources().getString(R.string.msg30));
		}
		stockDBHelper.dbClose();
	}

	/**
	 * Writes the file to external storage under R.string.path/R.string.excel, creating the folders
	 * if needed. The file is named R.string.filename + "_" + month + ".xls", and the export uses
	 * one sheet at index 0.
	 */
	private void dbToExcel() {
		new WritableCellFormat();
		
		// SDCard 생성
		String path = getResources().getString(R.string.path) + "/"
				+ getResources().getString(R.string.excel);
		String filename = getResources().getString(R.string.filename) + "_"
				+ mYymm.getText().toString() + ".xls";
		
		File root = new File(Environment.getExternalStorageDirectory(), path);
	
		if(!root.exists()) {
			root.mkdirs();
		}
		
		File sourceFile = new File(root, filename);

		try {
			WritableWorkbook copy = Workbook.createWorkbook(sourceFile);
			copy.createSheet(getResources().getString(R.string.filename), 0);

			// Index 0 is the sheet created on the line above.
			WritableSheet sheet1 = copy.getSheet(0);

			// These are the same 16 header strings the on-screen adapter uses, one per data
			// column.
			String[] header = new String[16];
			header[0] = getResources().getString(R.string.header1);
			header[1] = getResources().getString(R.string.header2);
			header[2] = getResources().getString(R.string.header3);
			header[3] = getResources().getString(R.string.header4);
			header[4] = getResources().getString(R.string.header5);
			header[5] = getResources().getString(R.string.header6);
			header[6] = getResources().getString(R.string.header7);
			header[7] = getResources().getString(R.string.header8);
			header[8] = getResources().getString(R.string.header9);
			header[9] = getResources().getString(R.string.header10);
			header[10] = getResources().getString(R.string.header11);
			header[11] = getResources().getString(R.string.header12);
			header[12] = getResources().getString(R.string.header13);
			header[13] = getResources().getString(R.string.header14);
			header[14] = getResources().getString(R.string.header15);
			header[15] = getResources().getString(R.string.header16);
			
			int len = header.length;

			// 엑셀 해더 정보 삽입
			for (int j = 0; j < len; j++) {
				// Header labels fill row 0, and each cell gets its own new format object.
				sheet1.addCell(new Label(j, 0, header[j], createFormatHeadStatus()));
			}

			// 엑셀 자료 정보 삽입
			for (int j = 0; j < len; j++) {
				// The outer loop goes by column and k restarts for each one, so record i lands in
				// row i + 1 of every column. For 3 records, rows 1 to 3 are filled in each of the
				// 16 columns. Each record's data array must therefore hold at least 16 entries.
				int k = 0;

				for (int i = 0; i < list.size(); i++) {
					if (i % 2 == 0) {
						// Even records (rows 1, 3, …) use the red gray-patterned style, and odd
						// records use the plain green style.
						sheet1.addCell(new Label(j, ++k, list.get(i).data[j].toString(),
								createFormatCellStatus(false)));
					} else {
						sheet1.addCell(new Label(j, ++k, list.get(i).data[j].toString(),
								createFormatCellStatus(true)));
					}
				}
			}

			// The workbook is only saved on write. Any failure, including one from addCell, is
			// caught below, and the user sees the exception message; String.valueOf turns a null
			// message into "null".
			copy.write();
			copy.close();
			ShowUtil.toast(this, getResources().getString(R.string.msg31)
					+ " Path: " + sourceFile);

		} catch (Exception e) {
			e.printStackTrace();
			ShowUtil.toastErr(this, String.valueOf(e.getMessage()));
		}
	}

	/**
	 * When type is true the cell is green with no pattern; when false it is red with a 25% gray
	 * pattern. Both use bold black Arial 10, wrapped and shrunk to fit, centred both ways, with a
	 * medium black border on all sides.
	 */
	public WritableCellFormat createFormatCellStatus(boolean type) throws WriteException {
		Colour color = type ? Colour.GREEN : Colour.RED;
		Pattern pattern = type ? Pattern.NONE : Pattern.GRAY_25;

		WritableFont writableFont = new WritableFont(
				WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false,
				UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

		WritableCellFormat cf = new WritableCellFormat(writableFont);
		cf.setWrap(true);
		cf.setShrinkToFit(true);
		cf.setOrientation(Orientation.HORIZONTAL);
		cf.setBackground(color, pattern);
		cf.setAlignment(Alignment.CENTRE);
		cf.setVerticalAlignment(VerticalAlignment.CENTRE);

		cf.setBorder(Border.ALL, BorderLineStyle.MEDIUM, Colour.BLACK);
		return cf;
	}

	/**
	 * Same font, wrapping, alignment and border as the body cells, but on a yellow background with
	 * a 25% gray pattern.
	 */
	public WritableCellFormat createFormatHeadStatus() throws WriteException {
		Colour color = Colour.YELLOW;
		Pattern pattern = Pattern.GRAY_25;

		WritableFont writableFont = new WritableFont(
				WritableFont.createFont("Arial"), 10, WritableFont.BOLD, false,
				UnderlineStyle.NO_UNDERLINE, Colour.BLACK);

		WritableCellFormat cf = new WritableCellFormat(writableFont);
		cf.setWrap(true);
		cf.setShrinkToFit(true);
		cf.setOrientation(Orientation.HORIZONTAL);
		cf.setBackground(color, pattern);
		cf.setAlignment(Alignment.CENTRE);
		cf.setVerticalAlignment(VerticalAlignment.CENTRE);

		cf.setBorder(Border.ALL, BorderLineStyle.MEDIUM, Colour.BLACK);

		return cf;
	}

	public class FamilyNexusAdapter extends BaseTableAdapter {

		/**
		 * headers[0] labels the fixed corner cell, and headers[column + 1] labels each scrolling
		 * column.
		 */
		private final String[] headers = {
				getResources().getString(R.string.header1),
				getResources().getString(R.string.header2),
				getResources().getString(R.string.header3),
				getResources().getString(R.string.header4),
				getResources().getString(R.string.header5),
				getResources().getString(R.string.header6),
				getResources().getString(R.string.header7),
				getResources().getString(R.string.header8),
				getResources().getString(R.string.header9),
				getResources().getString(R.string.header10),
				getResources().getString(R.string.header11),
				getResources().getString(R.string.header12),
				getResources().getString(R.string.header13),
				getResources().getString(R.string.header14),
				getResources().getString(R.string.header15),
				getResources().getString(R.string.header16) };

		/**
		 * Widths are in dp for data indexes 0 to 15. For example, column 0 reads widths[1] = 120,
		 * which becomes 240 px at density 2.0. The fixed column -1 reads widths[0] = 80.
		 */
		private final int[] widths = { 80, 120, 80, 100, 80, 100, 80, 100, 80,
				100, 80, 100, 80, 100, 80, 100 };

		private final float density;

		public FamilyNexusAdapter(Context context) {
			density = context.getResources().getDisplayMetrics().density;
		}

		@Override
		public int getRowCount() {
			// Reads the list at call time, so the count follows the latest query.
			return list.size();
		}

		@Override
		public int getColumnCount() {
			// Returns 15 because the 16th header/data pair is drawn in the fixed column -1.
			return headers.length - 1;
		}

		@Override
		public View getView(int row, int column, View convertView,
				ViewGroup parent) {
			final View view;
			switch (getItemViewType(row, column)) {
			case 0:
				view = getFirstHeader(row, column, convertView, parent);
				break;
			case 1:
				view = getHeader(row, column, convertView, parent);
				break;
			case 2:
				view = getFirstBody(row, column, convertView, parent);
				break;
			case 3:
				view = getBody(row, column, convertView, parent);
				break;
			default:
				// getItemViewType only returns 0 to 3, so this branch is not reached.
				throw new RuntimeException("wtf?");
			}
			return view;
		}

		private View getFirstHeader(int row, int column, View convertView,
				ViewGroup parent) {
			View view;
			// A recycled view is reused as is. Recycling happens per view type, so its layout
			// matches the one inflated here.
			if (convertView == null) {
				view = getLayoutInflater().inflate(
						R.layout.item_table_header_first, parent, false);
			} else {
				view = convertView;
			}

			((TextView) view.findViewById(android.R.id.text1))
					.setText(headers[0]);

			return view;
		}

		private View getHeader(int row, int column, View convertView,
				ViewGroup parent) {
			View view;
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.item_table_header,
						parent, false);
			} else {
				view = convertView;
			}

			((TextView) view.findViewById(android.R.id.text1))
					.setText(headers[column + 1]);

			return view;
		}

		private View getFirstBody(int row, int column, View convertView,
				ViewGroup parent) {
			View view;
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.item_table_first,
						parent, false);
			} else {
				view = convertView;
			}

			// Row parity picks the background, alternating colours so the fixed column matches the
			// body cells in the same row.
			view.setBackgroundResource((row % 2 == 0) ? R.drawable.bg_table_color1
					: R.drawable.bg_table_color2);

			((TextView) view.findViewById(android.R.id.text1)).setText(list
					.get(row).data[column + 1]);
			return view;
		}

		private View getBody(int row, int column, View convertView,
				ViewGroup parent) {
			View view;
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.item_table, parent,
						false);
			} else {
				view = convertView;
			}

			view.setBackgroundResource((row % 2 == 0) ? R.drawable.bg_table_color1
					: R.drawable.bg_table_color2);

			((TextView) view.findViewById(android.R.id.text1)).setText(list
					.get(row).data[column + 1]);
			return view;
		}

		@Override
		public int getWidth(int column) {
			return Math.round(widths[column + 1] * density);
		}

		@Override
		public int getHeight(int row) {
			// Body rows are 45 dp and the header row (-1) is 35 dp. At density 1.5 these round to
			// 68 px and 53 px.
			int height = 45;
			if (row == -1)
				height = 35;
			return Math.round(height * density);
		}

		@Override
		public int getItemViewType(int row, int column) {
			// Maps the corner to 0, header cells to 1, first-column cells to 2 and all other cells
			// to 3; getView dispatches on these values.
			if (row == -1 && column == -1) {
				return 0;
			} else if (row == -1) {
				return 1;
			} else if (column == -1) {
				return 2;
			}
			return 3;
		}

		@Override
		public int getViewTypeCount() {
			// Must equal the number of distinct values getItemViewType returns, so views are
			// recycled only within the same type.
			return 4;
		}
	}

}
