/*
 * Walks the user through choosing an address in four steps: city, then community, then block, then
 * cell or room. Each step has its own panel and list. A list tap records the pick, switches panels
 * and sends a request tagged with a request id. OnResponse parses the reply by that id, refills
 * the matching string list and notifies its adapter. Picks are kept in shared fields (names, ids
 * and the latest parsed replies) so that later steps and the room-detail screen can read them. The
 * fourth list holds either cells or rooms, and iscell tells its tap handler which one it currently
 * shows.
 */
package com.norvalin.ijia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.ijia.adapter.HouseAuthAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.ReBlockVO;
import com.norvalin.ijia.vo.ReCellVO;
import com.norvalin.ijia.vo.ReCityVO;
import com.norvalin.ijia.vo.ReCommunityVO;
import com.norvalin.ijia.vo.ReUnitVO;
import com.norvalin.util.DataPaser;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every HTTP reply comes back through OnResponse, because c2BHttpRequest is built with this
 * activity as its listener.
 */
public class HousingAuthorityActivity extends BaseActivity implements
		HttpListener{
	// 布局
	private LinearLayout mLinearLayout1;
	private LinearLayout mLinearLayout2;
	private LinearLayout mLinearLayout3;
	/**
	 * The four step panels; a tap on list N hides panel N and shows the next one, and celllayout
	 * shows the chosen cell once one is picked.
	 */
	private LinearLayout mLinearLayout4, celllayout;
	private TextView shengTxt2;
	private TextView shengTxt3;
	private TextView shiTxt3, topView3;
	private TextView my_set_adresschoose_sheng_4;
	private TextView my_set_adresschoose_shi_4;
	private TextView my_set_adresschoose_shi_5;
	private TextView selectcell, cellname;

	private ReCityVO cityVO;// 城市vo
	/**
	 * Latest parsed replies; the tap handlers index their getData() lists with the tapped row
	 * position, which only works while each list has the same order and length as the string list
	 * on screen.
	 */
	private ReCommunityVO reCommunityVO;// 楼盘vo
	private ReBlockVO reBlockVO;// 楼栋vo
	private ReCellVO reCellVO;// 单元vo
	private ReUnitVO reUnitVO;// 房间号

	private HouseAuthAdapter cityAdapter;
	private HouseAuthAdapter communityAdapter;
	private HouseAuthAdapter blockAdapter;
	private HouseAuthAdapter unitAdapter;

	private ListView mListView1, mListView2, mListView3, mListView4;
	/**
	 * Each adapter wraps one of these lists, so the lists are cleared and refilled in place and
	 * never replaced, which keeps the adapters pointing at current data.
	 */
	private List<String> city = new ArrayList<String>(),
			community = new ArrayList<String>(), block = new ArrayList<String>(),
			unit = new ArrayList<String>();

	// 城市，楼盘，楼栋，房间号数据
	private String citys, communitys, blocks, units;
	// 楼盘的id，楼栋的id
	private int COMMUNITYID, BLOCKID;
	/**
	 * shengStr holds the same city name as citys, commentName the chosen community name, and
	 * BLOCKNO the block number forwarded by jumproom.
	 */
	private String shengStr, quStr, BLOCKNO, commentName;

	// 选择的单元名称
	private String strcell = "";

	// 判断是否选择单元包还是直接选择商品房
	private boolean iscell = false;

	// 请求数据类
	private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

	// 布局
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housing_authority);
		StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));

		mLinearLayout1 = (LinearLayout) findViewById(R.id.my_set_adresschoose_1);
		mLinearLayout2 = (LinearLayout) findViewById(R.id.my_set_adresschoose_2);
		mLinearLayout3 = (LinearLayout) findViewById(R.id.my_set_adresschoose_3);
		mLinearLayout4 = (LinearLayout) findViewById(R.id.my_set_adresschoose_4);
		celllayout = (LinearLayout) findViewById(R.id.celllayout);
		// Start on the city panel; the other panels and the cell row stay hidden until a pick
		// reaches them.
		mLinearLayout1.setVisibility(View.VISIBLE);
		mLinearLayout2.setVisibility(View.GONE);
		mLinearLayout3.setVisibility(View.GONE);
		mLinearLayout4.setVisibility(View.GONE);
		celllayout.setVisibility(View.GONE);

		shengTxt2 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_2);
		shengTxt3 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_3);
		my_set_adresschoose_shi_4 = (TextView) findViewById(R.id.my_set_adresschoose_shi_4);
		my_set_adresschoose_shi_5 = (TextView) findViewById(R.id.my_set_adresschoose_shi_5);
		shiTxt3 = (TextView) findViewById(R.id.my_set_adresschoose_shi_3);
		topView3 = (TextView) findViewById(R.id.my_set_adresschoose_textview_3);
		selectcell = (TextView) findViewById(R.id.my_set_adresschoose_textview_4);
		cellname = (TextView) findViewById(R.id.tx_cell);
		my_set_adresschoose_sheng_4 = (TextView) findViewById(R.id.my_set_adresschoose_sheng_4);

		// 加载城市信息
		String timestamp = System.currentTimeMillis() + "";
		// getKey takes the request's main value plus the timestamp; the city request has no such
		// value, while later requests pass the city name or a RID.
		String key = c2BHttpRequest.getKey("", timestamp);
		// Request id 1 routes the reply to the city case in OnResponse.
		c2BHttpRequest.getHttpResponse("http://api.housing.example/appcity/getCity.do?FKEY="
				+ key + "&TIMESTAMP=" + timestamp, 1);

		// 城市，楼盘，楼栋，房间数据列表
		cityAdapter = new HouseAuthAdapter(this, city);
		communityAdapter = new HouseAuthAdapter(this, community);
		blockAdapter = new HouseAuthAdapter(this, block);
		unitAdapter = new HouseAuthAdapter(this, unit);

		mListView1 = (ListView) findViewById(R.id.my_set_adresschoose_listview_1);
		mListView1.setAdapter(cityAdapter);
		mListView2 = (ListView) findViewById(R.id.my_set_adresschoose_listview_2);
		mListView2.setAdapter(communityAdapter);
		mListView3 = (ListView) findViewById(R.id.my_set_adresschoose_listview_3);
		mListView3.setAdapter(blockAdapter);
		mListView4 = (ListView) findViewById(R.id.my_set_adresschoose_listview_4);
		mListView4.setAdapter(unitAdapter);

		shengTxt2.setOnClickListener(click);
		shengTxt3.setOnClickListener(click);
		shiTxt3.setOnClickListener(click);
		findViewById(R.id.regis_back).setOnClickListener(click);
		findViewById(R.id.my_set_adresschoose_sheng_4).setOnClickListener(click);
		findViewById(R.id.my_set_adresschoose_shi_4).setOnClickListener(click);
		findViewById(R.id.my_set_adresschoose_shi_5).setOnClickListener(click);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norvalin.finishthis");
		// Any "com.norvalin.finishthis" broadcast closes this screen. The matching unregister is in
		// onDestroy.
		registerReceiver(receiver, intentFilter);

		// 选择城市
		mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// city holds the names in the order of the city reply, so the row position maps
				// straight to the tapped name.
				String CityName = city.get(position);
				shengStr = CityName.toString();
				citys = CityName.toString();
				shengTxt2.setText(citys);
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.VISIBLE);

				String timestamp = System.currentTimeMillis() + "";
				String key = c2BHttpRequest.getKey(CityName + "", timestamp);
				RequestParams params = new RequestParams();
				params.addBodyParameter("FKEY", key);
				params.addBodyParameter("TIMESTAMP", timestamp);
				params.addBodyParameter("CITY", CityName);
				// The only request sent as a form POST body; the others put their parameters in
				// the GET query string. Request id 2 fills the community list.
				c2BHttpRequest.postHttpResponse(
						"http://api.housing.example/appcity/getCommunity.do?", params, 2);
			}
		});

		// 选择楼盘
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Empties the block list before the new request, so blocks of a previously chosen
				// community are not shown while this reply is pending.
				block.clear();
				blockAdapter.notifyDataSetChanged();
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.VISIBLE);
				mLinearLayout4.setVisibility(View.GONE);
				// Works because case 2 builds community from reCommunityVO's data in the same
				// order.
				ReCommunityVO.CommunityVO communityVO = reCommunityVO.getData().get(position);
				COMMUNITYID = communityVO.getRID();
				shengTxt3.setText(shengStr);
				commentName = communityVO.getCOMMUNITYNAME();
				shiTxt3.setText(commentName);
				communitys = communityVO.getCOMMUNITYNAME();

				String timestamp = System.currentTimeMillis() + "";
				String key = c2BHttpRequest.getKey(communityVO.getRID() + "",
						timestamp);

				// Request id 3 fills the block list for the chosen community's RID.
				c2BHttpRequest
						.getHttpResponse("http://api.housing.example/appcity/getBlock.do?COMMUNITYID="
								+ communityVO.getRID() + "&" + "FKEY=" + key
								+ "&" + "TIMESTAMP=" + timestamp + "", 3);
			}
		});

		// 选择楼栋
		mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Empties the shared fourth list, which may still hold cells or rooms from an
				// earlier block.
				unit.clear();
				unitAdapter.notifyDataSetChanged();
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.VISIBLE);
				// Despite its name, this local holds the tapped block entry.
				ReBlockVO.BlockVO communityVO = reBlockVO.getData().get(position);

				shengTxt3.setText(shengStr);
				my_set_adresschoose_shi_4.setText(commentName);
				blocks = communityVO.getBLOCKNAME();
				shiTxt3.setText(blocks);

				my_set_adresschoose_sheng_4.setText(citys);

				// BLOCKID and BLOCKNO are kept for jumproom.
				BLOCKID = communityVO.getRID();
				BLOCKNO = communityVO.getBLOCKNO();
				my_set_adresschoose_shi_5.setText(blocks);
				String timestamp = System.currentTimeMillis() + "";
				String key = c2BHttpRequest.getKey(communityVO.getRID() + "",
						timestamp);
				// A new block resets any earlier cell choice; strcell stays empty unless a cell is
				// tapped later.
				celllayout.setVisibility(View.GONE);
				strcell = "";
				// Only a CELLREQD of exactly "T" lists cells first (request id 4); null or any
				// other value requests rooms directly (request id 5). For example, "F" skips the
				// cell step.
				if (communityVO.getCELLREQD() != null
						&& communityVO.getCELLREQD().equals("T")) {
					selectcell.setText("请选择  单元/其他...");
					c2BHttpRequest.getHttpResponse("http://api.housing.example/appcity/getCell.do?"
							+ "BLOCKID=" + communityVO.getRID() + "&" + "FKEY="
							+ key + "&" + "TIMESTAMP=" + timestamp + "", 4);
				} else {
					selectcell.setText("请选择  楼栋/其他...");

					c2BHttpRequest.getHttpResponse("http://api.housing.example/appcity/getUnit.do?"
							+ "BLOCKID=" + communityVO.getRID() + "&" + "FKEY="
							+ key + "&" + "TIMESTAMP=" + timestamp + "", 5);
				}

			}
		});

		// 选择单元或房间号
		mListView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// iscell is set by the last reply: case 4 sets it to true and case 5 to false.
				// After a cell is tapped, its rooms load through request 5, and the next tap on
				// this same list opens a room.
				if (iscell) {
					celllayout.setVisibility(View.VISIBLE);
					ReCellVO.CellVO cellVO = reCellVO.getData().get(position);
					cellname.setText(cellVO.getCELLNAME());
					strcell = cellVO.getCELLNAME();
					int CELLID = cellVO.getRID();
					// This local string shadows the int field and carries the cell's own BLOCKID
					// into the room request.
					String BLOCKID = cellVO.getBLOCKID();
					String timestamp = System.currentTimeMillis() + "";
					String key = c2BHttpRequest.getKey(cellVO.getBLOCKID()
							+ "", timestamp);

					c2BHttpRequest
							.getHttpResponse(
									"http://api.housing.example/appcity/getUnit.do?" + "BLOCKID="
											+ BLOCKID + "&CELLID=" + CELLID
											+ "&FKEY=" + key + "&TIMESTAMP="
											+ timestamp + "", 5);
				} else {
					// In room mode the tap leaves this screen with the collected selection.
					jumproom(position);
				}
			}
		});

	}

	/**
	 * Reads unit and reUnitVO with the same position; unit is built from reUnitVO in order with a
	 * "室" suffix, so UNITNO 1203 is sent as "1203室" under "units" and as "1203" under "UNITNO".
	 * Every value is passed as a String.
	 */
	public void jumproom(int position) {

		// 编辑bundle
		Bundle bundle = new Bundle();
		bundle.putString("citys", citys);
		bundle.putString("communitys", communitys);
		bundle.putString("BLOCKID",  BLOCKID + "");
		bundle.putString("blocks", blocks);
		bundle.putString("units", unit.get(position));
		bundle.putString("UNITID", reUnitVO.getData().get(position).getRID() + "");
		bundle.putString("UNITNO", reUnitVO.getData().get(position).getUNITNO() + "");
		bundle.putString("BLOCKNO",  BLOCKNO + "");
		// Empty when the block needs no cell or no cell was tapped.
		bundle.putString("STRCELL", strcell);
		// Taken from the room entry itself, not from the COMMUNITYID field set by the community
		// tap.
		bundle.putString("COMMUNITYID", reUnitVO.getData().get(position).getCOMMUNITYID()
				+ "");

		// 实例化Intent，并启动房屋认证detail
		openActivity(HousingAuthorityDetailsActivity.class, bundle);

	}

	/**
	 * 点击事件
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping a summary label goes back: the sheng labels return to the city panel, shi_3
			// and shi_4 to the community panel, and shi_5 to the block panel. shiTxt3 keeps going
			// to the community panel even after it shows the block name.
			switch (v.getId()) {
			case R.id.regis_back:
				finish();
				break;
			case R.id.my_set_adresschoose_sheng_2:
				mLinearLayout1.setVisibility(View.VISIBLE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			case R.id.my_set_adresschoose_sheng_3:
				mLinearLayout1.setVisibility(View.VISIBLE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			case R.id.my_set_adresschoose_shi_3:
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.VISIBLE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			case R.id.my_set_adresschoose_sheng_4:
				mLinearLayout1.setVisibility(View.VISIBLE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			case R.id.my_set_adresschoose_shi_4:
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.VISIBLE);
				mLinearLayout3.setVisibility(View.GONE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			case R.id.my_set_adresschoose_shi_5:
				mLinearLayout1.setVisibility(View.GONE);
				mLinearLayout2.setVisibility(View.GONE);
				mLinearLayout3.setVisibility(View.VISIBLE);
				mLinearLayout4.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 注册广播接收者（关闭页面）
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish(); // 结束本Activity
		}
	};

	/**
	 * 请求数据回调
	 */
	@Override
	public void OnResponse(String result, int reqId) {
		// A null result is ignored for every request id, so the current lists stay as they are.
		if (result != null) {
			switch (reqId) {
			case 1:
				// 城市
				cityVO = DataPaser.json2Bean(result, ReCityVO.class);
				if (cityVO != null) {
					
					city.clear();
					for (ReCityVO.CityVO vo : cityVO.getData()) {
						if (vo != null) {
							city.add(vo.getCITY());
						}
					}
					cityAdapter.notifyDataSetChanged();

				}
				break;
			case 2:
				ReCommunityVO communityReply = DataPaser.json2Bean(result, ReCommunityVO.class);
				if (communityReply != null) {
				
					// Only code "101" with non-null data refreshes the list; any other code shows
					// the reply's message as a toast and leaves the list unchanged.
					if (communityReply.getCode().equals("101")) {
						if (communityReply.getData() != null) {
							// reCommunityVO is replaced only here, so a failed reply keeps the
							// earlier data that still matches the rows on screen.
							reCommunityVO = communityReply;
							community.clear();
							for (ReCommunityVO.CommunityVO vo : reCommunityVO.getData()) {
								community.add(vo.getCOMMUNITYNAME());
							}
							communityAdapter.notifyDataSetChanged();
						}
					} else {
						ToastUtil.showMessage(getApplicationContext(),  communityReply.getMsg());
					}
				}
				break;
			case 3:
				// Unlike case 2, the parsed reply is stored in reBlockVO before its code is
				// checked.
				reBlockVO= DataPaser.json2Bean(result, ReBlockVO.class);
				if (reBlockVO != null) {
					
					if (reBlockVO.getCode().equals("101")) {
						if (reBlockVO.getData() != null) {
							block.clear();
							for (ReBlockVO.BlockVO vo :reBlockVO.getData()) {
								block.add( vo.getBLOCKNAME()+"");
							}
							blockAdapter.notifyDataSetChanged();
						}

					} else {
						ToastUtil.showMessage(getApplicationContext(),  reBlockVO.getMsg());
					}
				}
				break;
				case 4:
					// Set as soon as a reply with id 4 arrives, whatever its code, so later taps
					// on the fourth list are handled as cell picks.
					iscell = true;
					reCellVO = DataPaser.json2Bean(result, ReCellVO.class);
					if (reCellVO != null) {
						
						if (reCellVO.getCode().equals("101")) {
							if (reCellVO.getData() != null) {
								// Cells and rooms share the unit list and adapter; this replaces
								// any rooms shown before.
								unit.clear();
								for (ReCellVO.CellVO vo : reCellVO.getData()) {
									unit.add(vo.getCELLNAME());
								}
								unitAdapter.notifyDataSetChanged();
							}
						}else {
							ToastUtil.showMessage(getApplicationContext(), reCellVO.getMsg());
						}
					}
					break;
				case 5:
					// Switches the fourth list to room mode so the next tap calls jumproom.
					iscell = false;
					reUnitVO = DataPaser.json2Bean(result, ReUnitVO.class);
					if (reUnitVO != null) {
						
						if (reUnitVO.getCode().equals("101")) {
							if (reUnitVO.getData() != null) {
								unit.clear();
								for (ReUnitVO.UnitVO vo : reUnitVO.getData()) {
									// Appends "室" to each room number for display; jumproom sends
									// this text as "units".
									unit.add(vo.getUNITNO()+"室");
								}
								unitAdapter.notifyDataSetChanged();
							}
						}else {
							ToastUtil.showMessage(getApplicationContext(), reUnitVO.getMsg());
						}
					}
					break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
}
