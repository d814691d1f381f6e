/*
 * Runs a five-tab main screen in which each tab keeps its own back stack of fragments, all shown
 * in one shared container view. Selecting a tab creates that tab's root fragment on its first
 * visit and shows the stack top on later visits. Back presses pop within the current tab, or ask
 * to exit when only the root remains. onCreate builds the stacks and the tab listener before the
 * tabs, starts the ad SDKs, and after a delay may show a dialog that promotes a newer app version.
 */
package com.norlevo.at;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.DialogConfirm;
import com.norlevo.customview.DialogPromoteApp;
import com.norlevo.fragment.FragCate;
import com.norlevo.fragment.FragHome;
import com.norlevo.fragment.FragNew;
import com.norlevo.fragment.FragSearch;
import com.norlevo.fragment.FragUser;
import com.norlevo.hdmovies2041.R;
import com.norlevo.utils.CroutonUtils;
import com.norlevo.utils.Debug;
import com.norlevo.utils.HUtils;
import com.vungle.publisher.VunglePub;

import java.util.HashMap;
import java.util.Stack;

public class AtMain extends AtBase {

	private static final String TAG = AtMain.class.getSimpleName();

	/**
	 * Tag of the selected tab, set only by the tab listener; the back handling looks up mStacks
	 * with it.
	 */
	private String mCurrentTab;

	/**
	 * Hashmap for keeping track of our tab stacks
	 */
	private HashMap<String, Stack<Fragment>> mStacks;
	private TabHost mTabHost;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStatusBarTranslucent(true);
		setContentView(R.layout.at_main);

		// Keyed by the same tags as the tab specs, because the listener reads mStacks.get(tabId)
		// for every tag, so each tag added in initializeTabs needs an entry here.
		mStacks = new HashMap<String, Stack<Fragment>>();
		mStacks.put("TAB_1", new Stack<Fragment>());
		mStacks.put("TAB_2", new Stack<Fragment>());
		mStacks.put("TAB_3", new Stack<Fragment>());
		mStacks.put("TAB_4", new Stack<Fragment>());
		mStacks.put("TAB_5", new Stack<Fragment>());

		mTabHost = findViewById(android.R.id.tabhost);
		mTabHost.setup();
		// The listener is set before the tabs are added because adding the first tab selects it
		// and fires the listener, which pushes FragHome onto the empty TAB_1 stack.
		mTabHost.setOnTabChangedListener(listener);
		
		initializeTabs();
		// The saved tab can be selected only once the tabs exist.
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		
		String mess = GlobalInstance.getInstance().configObjApp.getMsg_main_screen();
		// The main-screen message is skipped when it is empty or when the config reports trailer
		// mode.
		if (!TextUtils.isEmpty(mess) && !GlobalInstance.getInstance().configObjApp.isTrailer()){
			CroutonUtils.showInfoCrouton(this, mess);
		}
		
		initAds();
		DelayTimeStart(3000);
	}

	@Override
	public void DelayTimeFinish() {
		handlePromoteApp();
	}

	TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {
		public void onTabChanged(String tabId) {
			mCurrentTab = tabId;
			if (isFinishing()) {
				return;
			}

			// An empty stack means a first visit, so a new root is pushed with shouldAdd true;
			// later visits show the top again with shouldAdd false, leaving the stack as it is.
			// Example: TAB_3, then TAB_1, then TAB_3 pushes FragCate once and shows it twice.
			if (mStacks.get(tabId).size() == 0) {
				// push
				if (tabId.equals("TAB_1")) {
					pushFragments(tabId, new FragHome(), false, true);
				} else if (tabId.equals("TAB_2")) {
					pushFragments(tabId, new FragNew(), false, true);
				} else if (tabId.equals("TAB_3")) {
					pushFragments(tabId, new FragCate(), false, true);
				} else if (tabId.equals("TAB_4")) {
					pushFragments(tabId, new FragSearch(), false, true);
				} else if (tabId.equals("TAB_5")) {
					pushFragments(tabId, new FragUser(), false, true);
				}
			} else {
				pushFragments(tabId, mStacks.get(tabId).lastElement(), false,
						false);
			}
		}
	};

	private void initializeTabs() {

		TabHost.TabSpec spec;
		spec = mTabHost.newTabSpec("TAB_1");
		// All five factories return the same view, so the tabs share one container and switching
		// tabs only swaps the fragment inside it.
		spec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return findViewById(R.id.tab_realcontent);
			}
		});
		spec.setIndicator(createTabView(this, R.drawable.selector_tab_home));
		mTabHost.addTab(spec);

		// Tab 2
		spec = mTabHost.newTabSpec("TAB_2");
		spec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return findViewById(R.id.tab_realcontent);
			}
		});
		spec.setIndicator(createTabView(this, R.drawable.selector_tab_mv));
		mTabHost.addTab(spec);

		// Tab 3
		spec = mTabHost.newTabSpec("TAB_3");
		spec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return findViewById(R.id.tab_realcontent);
			}
		});
		spec.setIndicator(createTabView(this, R.drawable.selector_tab_filter));
		mTabHost.addTab(spec);

		// Tab 4
		spec = mTabHost.newTabSpec("TAB_4");
		spec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return findViewById(R.id.tab_realcontent);
			}
		});
		spec.setIndicator(createTabView(this, R.drawable.selector_tab_search));
		mTabHost.addTab(spec);

		// Tab 5
		spec = mTabHost.newTabSpec("TAB_5");
		spec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return findViewById(R.id.tab_realcontent);
			}
		});
		spec.setIndicator(createTabView(this, R.drawable.selector_tab_user));
		mTabHost.addTab(spec);

	}

	@SuppressLint("InflateParams")
	private static View createTabView(Context context, int id) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_tabs,
				null);
		ImageView iconTab = view.findViewById(R.id.item_tabs_img);
		TextView title = view.findViewById(R.id.item_tabs_tv_title);
		if (id == R.drawable.selector_tab_home) {
			title.setText(Constants.TITLE[0]);
		} else if (id == R.drawable.selector_tab_mv) {
			title.setText(Constants.TITLE[1]);
		} else if (id == R.drawable.selector_tab_filter) {
			title.setText(Constants.TITLE[2]);
		} else if (id == R.drawable.selector_tab_search) {
			title.setText(Constants.TITLE[3]);
		} else if (id == R.drawable.selector_tab_user) {
			title.setText(Constants.TITLE[4]);
		}
		iconTab.setBackgroundResource(id);
		return view;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate, only after initializeTabs has created the tags.
		outState.putString("tab", mTabHost.getCurrentTabTag()); // save the tab selected
	}

	/*
	 * Might be useful if we want to switch tab programmatically, from inside
	 * any of the fragment.
	 */
	public void pushFragments(String tag, Fragment fragment,
			boolean shouldAnimate, boolean shouldAdd) {
		// With shouldAdd false, the fragment is shown without being pushed again, which is how the
		// listener re-shows a stack top without duplicating it.
		if (shouldAdd)
			mStacks.get(tag).push(fragment);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		if (shouldAnimate) {
			ft.setCustomAnimations(com.norlevo.hlibrary.R.anim.slide_in_right,
					com.norlevo.hlibrary.R.anim.slide_out_left);
		}
		// No transaction is added to the fragment manager's back stack, so history is kept only in
		// mStacks.
		ft.replace(R.id.tab_realcontent, fragment);
		ft.commit();

	}

	/**
	 * Needs at least two fragments in the current stack; actionBackKey calls it only when the size
	 * is not 1. Example: with a size of 3, elementAt(1) is chosen, the top is popped, and the size
	 * becomes 2.
	 */
	public void popFragments() {
		/*
		 * Select the second last fragment in current tab's stack..which will be
		 * shown after the fragment transaction given below
		 */
		Fragment fragment = mStacks.get(mCurrentTab).elementAt(
				mStacks.get(mCurrentTab).size() - 2);
		/* pop current fragment from stack.. */
		mStacks.get(mCurrentTab).pop();

		/*
		 * We have the target fragment in hand..Just show it.. Show a standard
		 * navigation animation
		 */
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// The slide directions are the reverse of those in pushFragments, so going back looks like
		// leaving to the right.
		ft.setCustomAnimations(com.norlevo.hlibrary.R.anim.slide_in_left, com.norlevo.hlibrary.R.anim.slide_out_right);
		ft.replace(R.id.tab_realcontent, fragment);
		ft.commit();
	}

	public void onBackPressed() {
		actionBackKey();
	}
	
	public void actionBackKey(){
		// A size of 1 means only the tab's root is left, so back asks to exit instead of popping.
		if (mStacks.get(mCurrentTab).size() == 1) // do action here 
		{
			showDialogExit();
		}else{
			if (isFinishing()) {
				return;
			}
			popFragments();
		}
	}

	// exit dialog
	private DialogConfirm dialogConfirm;
	private void showDialogExit() {
		// Built once and reused, so later back presses show the same dialog with its listener
		// already attached.
		if (dialogConfirm == null) {
			dialogConfirm = new DialogConfirm(this);
			dialogConfirm.setText("Exit", "Do you want exit ?");
			dialogConfirm.setListenerFinishedDialog(new DialogConfirm.FinishDialogConfirmListener() {
				@Override
				public void onFinishConfirmDialog(int value) {
					// Only a value of 1 exits; any other value keeps the screen open. The optional
					// full-screen ad and startAppInit run first, and AtMain.super.onBackPressed
					// then uses the default back handling instead of this class's override.
					if (value==1) {
						if (GlobalInstance.getInstance().configObjApp.isShowAdmodFullExitApp()){
							admodFullShow();
						}
						// check start app, admob ...
						startAppInit(AtMain.this);
						AtMain.super.onBackPressed();
					}
				}
			});
		}
		if (dialogConfirm != null)
			dialogConfirm.show();
	}

	private void handlePromoteApp() {
		Boolean isPromote = false;
		final int versionPromote = GlobalInstance.getInstance().configObjApp.getPromoteAppVersion();
		// check version code
		if (Constants.VERSION_CODE < versionPromote){
			isPromote = true;
		}
		String link = GlobalInstance.getInstance().configObjApp.getsPromoteAppOther();
		if (isPromote && !TextUtils.isEmpty(link) && !GlobalInstance.getInstance().configObjApp.isTrailer()) { // true-title-mess-linkgp
			// The link must split into exactly four hyphen-separated fields: flag, title, message
			// and store id. Example: "true-Title-Message-id" gives four fields, but a hyphen
			// inside the title gives five and no dialog is shown.
			final String[] array = link.split("-");
			if (array != null && array.length == 4) {
				if ("true".equals(array[0])) {
					DialogPromoteApp dialog = new DialogPromoteApp(this);
					dialog.setText(array[1], array[2]);
					dialog.setListenerFinishedDialog(new DialogPromoteApp.FinishDialogPromoteListener() {
						@Override
						public void onFinishConfirmDialog(int value) {
							if (value == 1) {
								// On confirmation, the fourth field is passed to
								// HUtils.openGooglePlayApp.
								HUtils.openGooglePlayApp(AtMain.this, array[3]);
							}
						}
					});
					if (dialog != null){
						dialog.show();
					}
				}
			}
		}
	}
	
	/**
	 * Unity, Vungle and the full-screen ad set-up always run here, while AppLovin starts only when
	 * the config enables it.
	 */
	private void initAds(){
		unityAdsInit();
		initVungle();
		admodFullInit();
		if (GlobalInstance.getInstance().configObjApp.isAppLovinEnable()) {
			AppLovinSdk.initializeSdk(this);
		}
	}
	
	//vungle video
	final VunglePub vunglePub = VunglePub.getInstance();
	public void initVungle() {
		// An empty id skips vunglePub.init, while the id is still logged.
		String idvungle = GlobalInstance.getInstance().configObjApp.getsVungleID();
		Debug.logError("Vungle", "idvungle = " + idvungle);
		if (!TextUtils.isEmpty(idvungle)){
			vunglePub.init(this, idvungle);
		}
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // Forwards the activity's pause and resume to the shared VunglePub instance held in the
        // field.
        vunglePub.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        vunglePub.onResume();
    }
}
