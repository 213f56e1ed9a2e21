/*
 * Builds and drives the district header: user name and avatar, a location label with a city
 * picker, a weather readout and a daily sign-in task panel. The constructor inflates the layout
 * and then refreshes location, user info and the task panel in turn. Location fixes arrive through
 * the map SDK listener, and results come back through network callbacks (area, weather, sign-in)
 * and onActivityResult. All of these share the package-visible fields and a per-user LocationState
 * map. That map records whether the user picked a city by hand and whether a fix has already been
 * used to set the area.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ScoreTaskMete;
import com.dormevio.zhiyue.android.api.model.meta.ScoreTaskMeteData;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.CityMetaBeanDataItem;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.TimeUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.activity.SquareLocationSelectActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.navigation.DistrictMenuController;
import com.dormevio.zhiyue.android.view.task.ForecastTask;
import com.dormevio.zhiyue.android.view.task.ShareApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own location listener. Helper listener and callback classes in this package reach
 * back into its package-private fields.
 */
public class DistrictHeadView implements AMapLocationListener {
    public static final String TAG = DistrictHeadView.class.getSimpleName();
    /**
     * The list position of the city last picked in the selector. It stays -1 until a result for
     * request 113 supplies one, and openCityChoice passes it back to the selector.
     */
    private int position = -1;
    /**
     * The runtime API level, used to pick between the permission check (23 and up) and the adCode
     * check (below 23) when deciding on the location prompt.
     */
    int SDK_INT = android.os.Build.VERSION.SDK_INT;
    /**
     * 按用户 id 保存的定位选择状态
     */
    private Map<String, LocationState> states = new HashMap<>();
    /**
     * Key into states for the user last shown by updateUserInfo. onLocationChanged and
     * onActivityResult look up state through it.
     */
    private String currentUserId;

    Activity activity;
    ZhiyueModel zhiyueModel;
    User user;
    ScoreTaskMete scoreTask;
    /**
     * Set from a location fix only when the API level is below 23, and read only by
     * refreshLocation on those versions to decide whether a location is already known.
     */
    private String adCode;
    private View headView;
    private TextView nameText;
    TextView locationText;
    private TextView locationChoiceText;
    View locationChoiceLayout;
    private TextView notLoginText;
    TextView temperatureText;
    TextView temperatureDescText;
    private Button loginButton;
    private RoundImageView avatarImage;
    ImageView weatherImage;
    private ProgressBar taskProgress;
    private View signTaskLayout;
    private TextView dailyTitleText;
    private TextView dailyIntegrationText;
    private TextView dailyPartText;
    private TextView dailyDescText;
    private TextView signText;
    View locationLayout;
    private View locationCloseView;
    private TextView locationTopText;
    View locationPromptLayout;
    private View closeLine2View;
    private View openStopView;
    private View openLocationView;
    private DistrictMenuController navigationCallback;
    /**
     * Holds the saved location setting and the time the location prompt was last shown, which
     * together drive updateLocationPrompt.
     */
    UserSettings userSettings;
    private LocationManagerProxy locationManager;

    public DistrictHeadView(DistrictMenuController navigation, Activity activity, ScoreTaskMete scoreTask) {
        this.scoreTask = scoreTask;
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        user = zhiyueModel.getUser();
        this.activity = activity;
        this.navigationCallback = navigation;
        headView = View.inflate(activity,
                R.layout.layout_district_head, null);
        nameText = (TextView) headView
                .findViewById(R.id.tv_ldh_name);
        locationText = (TextView) headView
                .findViewById(R.id.tv_ldh_location);
        locationChoiceText = (TextView) headView
                .findViewById(R.id.tv_ldh_location_choice);
        locationChoiceLayout = headView
                .findViewById(R.id.ll_ldh_location_choice);
        notLoginText = (TextView) headView
                .findViewById(R.id.tv_ldh_not_login_in);
        temperatureText = (TextView) headView
                .findViewById(R.id.tv_ldh_temperature);
        temperatureDescText = (TextView) headView
                .findViewById(R.id.tv_ldh_temperature_desc);
        loginButton = (Button) headView
                .findViewById(R.id.bt_ldh_login);
        avatarImage = (RoundImageView) headView
                .findViewById(R.id.riv_ldh_);
        weatherImage = (ImageView) headView.findViewById(R.id.iv_ldh_weather);
        taskProgress = (ProgressBar) headView.findViewById(R.id.pb_ldh_);
        signTaskLayout = headView.findViewById(R.id.ll_ldh_sign_task);
        dailyTitleText = (TextView) headView.findViewById(R.id.tv_ldh_daily_title);
        dailyIntegrationText = (TextView) headView.findViewById(R.id.tv_ldh_daily_integration);
        dailyPartText = (TextView) headView.findViewById(R.id.tv_ldh_daily_part);
        dailyDescText = (TextView) headView.findViewById(R.id.tv_ldh_daily_desc);
        signText = (TextView) headView.findViewById(R.id.tv_ldh_sign);
        locationLayout = headView.findViewById(R.id.ll_ldh_location);
        locationCloseView = headView.findViewById(R.id.iv_ldh_close);
        locationTopText = (TextView) headView.findViewById(R.id.tv_ldh_location_top);
        locationPromptLayout = headView.findViewById(R.id.rl_ldh_location_promption);
        closeLine2View = headView.findViewById(R.id.iv_ldh_close_line2);
        openStopView = headView.findViewById(R.id.tv_ldh_open_stop);
        openLocationView = headView.findViewById(R.id.tv_ldh_open_location);
        userSettings = ZhiyueApplication.getInstance().getUserSettings();
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(ZhiyueApplication.getInstance());
        }
        // GPS is turned on at construction. The open-settings button also turns it on again below
        // API 23.
        locationManager.setGpsEnable(true);

        // Order matters: refreshLocation registers for fixes and sets up the prompt,
        // updateUserInfo then creates the LocationState entry for the current user, and the task
        // panel is filled last.
        refreshLocation();
        updateUserInfo();
        onCreateExtra();
        refreshSignTask();

        // The whole sign-task row opens the task page. The smaller sign button inside it gets its
        // own listener in refreshSignTask.
        headView.findViewById(R.id.ll_ldh_sign_task).setOnClickListener(new SignTaskClickListener(this,activity));
    }


    /**
     * Fills the daily task panel from scoreTask, or hides the panel when scoreTask is null. done
     * == 1 takes the path where the task has already been submitted. Otherwise getType() picks
     * between an active sign button (type 1) and a progress-only view.
     */
    final void refreshSignTask() {
        if (scoreTask != null) {
            signTaskLayout.setVisibility(View.VISIBLE);
            final int max = scoreTask.getMax();
            int progress = scoreTask.getProgress();
            int done = scoreTask.getDone();
            dailyTitleText.setText(scoreTask.getTitle());
            // An empty description gives an empty label. Otherwise it is wrapped in parentheses,
            // so "10 points" shows as "(10 points)".
            dailyIntegrationText.setText(TextUtils.isEmpty(scoreTask.getDesc()) ? "" : ("(" + scoreTask.getDesc() + ")"));
            signText.setText(scoreTask.getBtnText());
            if (done == 1) {//交上去 后
                // The actions "all" and "sign" both disable the button. Any other action keeps it
                // clickable and activated.
                if ("all".equals(scoreTask.getAction())) {//全部完成
                    signText.setClickable(false);
                    signText.setActivated(false);
                } else if ("sign".equals(scoreTask.getAction())) {
                    signText.setClickable(false);
                    signText.setActivated(false);
                    dailyIntegrationText.setVisibility(View.VISIBLE);
                    dailyDescText.setVisibility(View.VISIBLE);
                } else {
                    dailyIntegrationText.setVisibility(View.VISIBLE);
                    dailyDescText.setVisibility(View.GONE);
                    signText.setClickable(true);
                    signText.setActivated(true);
                }
                // Once submitted, tapping the sign button opens the score-rules page from user
                // settings whatever the action was. The listener is set even when the button was
                // made unclickable above.
                signText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        SimpleBorwser.start(activity, ZhiyueApplication.getInstance().getUserSettings().getScoreRule().getTitle(), ZhiyueApplication.getInstance().getUserSettings().getScoreRule().getUrl());
                    }
                });
                taskProgress.setMax(max);
                taskProgress.setProgress(progress);
                taskProgress.setVisibility(View.VISIBLE);
                // With progress 3 and max 5 the bar shows 3 of 5 and the label reads "3/5".
                dailyPartText.setText(progress + "/" + max);
            } else {//没有交上去
                switch (scoreTask.getType()) {
                    case 1:
                        dailyIntegrationText.setVisibility(View.VISIBLE); // VISIBLE
                        dailyDescText.setText(scoreTask.getRewardDesc());
                        taskProgress.setVisibility(View.GONE);
                        signText.setActivated(true);
                        signText.setClickable(true);
                        // The type 1 button opens the task URL for a signed-in user. An anonymous
                        // user is sent to login with request 114, which onActivityResult answers
                        // by calling checkSign.
                        signText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                if (scoreTask != null && user != null && !user.isAnonymous()) {
                                    SimpleBorwser.start(activity, "", scoreTask.getUrl());
                                } else {
                                    // Not signed in: sign in first (114), which then signs in for today.
                                    VipLoginActivity.startForResult(activity, false, 114);
                                }
                            }
                        });
                        dailyDescText.setVisibility(View.VISIBLE);//VISIBLE
                        // Type 1 hides the progress bar, so the count label is cleared rather than
                        // showing a stale ratio.
                        dailyPartText.setText("");
                        break;
                    // Every type other than 1 shows a read-only progress view: the bar and the
                    // "progress/max" text, with the sign button disabled.
                    default:
                        dailyIntegrationText.setVisibility(View.VISIBLE); // VISIBLE
                        dailyDescText.setVisibility(View.GONE);
                        taskProgress.setMax(max);
                        taskProgress.setVisibility(View.VISIBLE);
                        signText.setClickable(false);
                        signText.setActivated(false);
                        dailyPartText.setText(progress + "/" + max);
                        break;
                }
                // Runs for both switch branches, so the bar's value is current even where the type
                // 1 path has hidden it.
                taskProgress.setProgress(progress);

            }
        } else {
            signTaskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the user task again (argument "1"). On code "0" it replaces scoreTask and redraws
     * the panel. SignCallback calls this after a successful sign-in.
     */
    final void reloadUserTask() {
        zhiyueModel.userTask(activity, "1",new com.okhttplib.a.e() {
            @Override
            public void onResponse(com.okhttplib.a_2 response) throws IOException {
                super.onResponse(response);
                // The reply can arrive after the activity has begun finishing. Returning here
                // avoids touching views of a closing screen.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ScoreTaskMeteData data = (ScoreTaskMeteData) response.getData();
                if (data != null && "0".equals(data.getCode())) {
                    scoreTask = data.data;
                    refreshSignTask();
                }
            }

            @Override
            public Class parserResultBean() {
                return ScoreTaskMeteData.class;
            }
        });

    }


    private void onCreateExtra() {
    }

    /**
     * Reloads the user, asks the location manager for network fixes with this object as listener,
     * and decides whether to show the location prompt. It also asks for weather for a signed-in
     * user.
     */
    private void refreshLocation() {
        user = zhiyueModel.getUser();
        try {
            // Any exception from registering is swallowed, so the prompt and weather logic below
            // still runs even when no fixes will come.
            locationManager.requestLocationUpdates("lbs", 5000, 200, this);//LocationProviderProxy.AMapNetwork  provider
        } catch (Exception e) {
        }
        // From API 23 location access is a runtime permission. Without either fine or coarse
        // permission the prompt logic runs; with one of them both prompt views are hidden.
        if (SDK_INT >= 23) {
            if (!hasLocationPermission()) {
                updateLocationPrompt(false);
            } else {
                locationPromptLayout.setVisibility(View.GONE);
                locationLayout.setVisibility(View.GONE);
            }
        }

        // Below API 23 permission is granted at install, so a non-empty adCode from an earlier fix
        // is what counts as having a location.
        if (SDK_INT < 23) {
            if (TextUtils.isEmpty(adCode)) {
                updateLocationPrompt(false);
            } else {
                locationPromptLayout.setVisibility(View.GONE);
                locationLayout.setVisibility(View.GONE);
            }

        }
        if (!user.isAnonymous()) {
            // Weather is first asked for with the code "0". onLocationChanged asks again with the
            // fix's adCode.
            requestWeather("0");
        }
    }

    /**
     * Swaps in a new task and refreshes the task panel, location and user info in that order. It
     * is the public entry point for outside code that has newer task data.
     */
    public void updateTask(ScoreTaskMete scoreTask) {
        this.scoreTask = scoreTask;
        user = zhiyueModel.getUser();
        refreshSignTask();

        refreshLocation();

        updateUserInfo();


    }

    /**
     * Chooses between the full prompt (locationPromptLayout) and the small top bar
     * (locationLayout) using the saved location setting and the last prompt time. The flag
     * argument does not affect the result.
     */
    private void updateLocationPrompt(boolean flag) {
        String location = userSettings.getLocationSetting();
        long timestamp = userSettings.getLocationPromptTime();
        boolean isToday = TimeUtils.isToday(timestamp);

        // The full prompt shows only while no location setting is saved and the prompt was never
        // shown or was shown today. For example, with an empty setting and timestamp 0 the prompt
        // appears and the time is recorded. On a later day isToday is false, so the top bar is
        // shown instead.
        if (TextUtils.isEmpty(location) && (timestamp == 0 || isToday)) {
            locationLayout.setVisibility(View.GONE);
            openLocationView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    locationPromptLayout.setVisibility(View.GONE);
                    locationLayout.setVisibility(View.GONE);
                    if (SDK_INT < 23) {
                        locationManager.setGpsEnable(true);
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                    // Opens the system location settings screen with request code 0.
                    // onActivityResult has no branch for 0.
                    activity.startActivityForResult(intent, 0);

                }
            });
            openStopView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    locationPromptLayout.setVisibility(View.GONE);
                    // Dismissing the full prompt does not record a time. It swaps to the smaller
                    // top bar so the user can still open location later.
                    locationLayout.setVisibility(View.VISIBLE);
                }
            });
            locationPromptLayout.setVisibility(View.VISIBLE);


            closeLine2View.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    locationPromptLayout.setVisibility(View.GONE);
                    locationLayout.setVisibility(View.GONE);
                }
            });


            // The time is recorded only on the first showing, which keeps isToday true for the
            // rest of that day.
            if (timestamp == 0) {
                userSettings.setLocationPromptTime(System.currentTimeMillis());
            }
        } else {
            // Once the prompt was shown today, the top bar stays hidden until the next day.
            if (isToday) {
                locationLayout.setVisibility(View.GONE);
            } else {
                locationLayout.setVisibility(View.VISIBLE);
                // Tapping the top bar brings back the full prompt. From API 23 it then checks the
                // permission again and may hide both views or run this method recursively.
                locationTopText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        locationPromptLayout.setVisibility(View.VISIBLE);
                        locationLayout.setVisibility(View.GONE);
                        if (SDK_INT >= 23) {
                            if (!hasLocationPermission()) {
                                updateLocationPrompt(false);
                            } else {
                                locationPromptLayout.setVisibility(View.GONE);
                                locationLayout.setVisibility(View.GONE);
                            }
                        }

                    }
                });
                // Closing the top bar stamps the current time, which hides it for the rest of the
                // day.
                locationCloseView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        userSettings.setLocationPromptTime(System.currentTimeMillis());
                        locationLayout.setVisibility(View.GONE);
                    }
                });
            }
            // The full prompt is always hidden on this path, whether or not the top bar is shown.
            locationPromptLayout.setVisibility(View.GONE);
        }

    }

    /**
     * True when either fine or coarse location is granted to this process, so coarse permission
     * alone is enough.
     */
    private boolean hasLocationPermission() {
        return (PermissionChecker.checkPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(), android.os.Process.myUid(),
                activity.getPackageName()) == PermissionChecker.PERMISSION_GRANTED) || (PermissionChecker.checkPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION, android.os.Process.myPid(), android.os.Process.myUid(),
                activity.getPackageName()) == PermissionChecker.PERMISSION_GRANTED);
    }


    /**
     * Reloads the user, makes that user's id the key into states, and redraws the name, avatar and
     * location views. Anonymous users get a login prompt; signed-in users get the profile,
     * location and picker listeners.
     */
    private void updateUserInfo() {
        user = zhiyueModel.getUser();
        String userId = user.getId();
        // A new user id gets a fresh LocationState with no choice made. An existing entry is kept,
        // so a city picked earlier survives a later refresh or a switch between accounts.
        if (!states.containsKey(userId)) {
            states.put(userId, new LocationState(false, null));
            currentUserId = userId;
        } else {
            currentUserId = userId;
        }
        // Anonymous users see a login greeting with the default avatar. Name and avatar clicks are
        // removed, and the location and weather views are hidden until a login comes back through
        // request 111.
        if (user != null && user.isAnonymous()) {
            nameText.setText("hi,登录生活圈");
            avatarImage.setVisibility(View.VISIBLE);
            avatarImage.setImageResource(R.drawable.default_avatar_ios7);
            avatarImage.setOnClickListener(null);
            nameText.setOnClickListener(null);
            notLoginText.setVisibility(View.VISIBLE);
            locationText.setVisibility(View.GONE);
            locationChoiceLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(new LoginClickListener(this));
            temperatureText.setVisibility(View.GONE);
            temperatureDescText.setVisibility(View.GONE);
            weatherImage.setVisibility(View.GONE);
        } else {
            notLoginText.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            nameText.setText(user.getName());
            String avatar = user.getAvatar();

            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.getInstance().displayImage(avatar,
                        avatarImage,null);
            } else {
                avatarImage.setImageResource(R.drawable.default_avatar_ios7);
            }
            avatarImage.setOnClickListener(new AvatarClickListener(this));
            nameText.setOnClickListener(new NameClickListener(this));
            locationText.setVisibility(View.VISIBLE);
            String userLocation = user.getBigcityAreaName();
            LocationState locationState = states.get(currentUserId);
            // With no server-side area name and no manual pick yet, the app's default location
            // name is shown with a prompt to choose a city.
            if (TextUtils.isEmpty(userLocation) && locationState != null && !locationState.isChoiceMade()) {
                String defaultName = ZhiyueApplication.getInstance().getAppConfig().getDefaultLocationName();
                locationChoiceLayout.setVisibility(View.VISIBLE);
                locationChoiceLayout.setOnClickListener(new LocationChoiceClickListener(this));
                locationText.setText(defaultName);
            } else {
                // Never null here, because the state for currentUserId was put in states above.
                if (locationState != null) {
                    // A city picked in the selector takes priority over the user's stored area
                    // name. For example, a pick of "A" shows "A" even when the user record holds
                    // "B".
                    String picked = locationState.getLocation();
                    if (!TextUtils.isEmpty(picked)) {
                        locationText.setText(picked);
                    } else {
                        locationText.setText(userLocation);
                    }
                    locationChoiceLayout.setVisibility(View.GONE);
                }
            }
            // The location label opens the city selector just as the choice prompt does.
            locationText.setOnClickListener(new LocationTextClickListener(this));

        }
    }

    /**
     * Marks the choice text as activated and opens the city selector at the last picked position
     * (-1 before any pick).
     */
    final void openCityChoice() {
        locationChoiceText.setActivated(true);
        SquareLocationSelectActivity.start(activity, position);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 111 comes from LoginClickListener. A result code of 1 reloads the user, which
        // also creates that user's LocationState, and then restarts location handling.
        if (requestCode == 111 && resultCode == 1) {//登陆
            user = zhiyueModel.getUser();
            updateUserInfo();
            refreshLocation();
        } else if (requestCode == 112) {
        } else if (requestCode == 113) {
            if (resultCode == Activity.RESULT_OK) {
                // The extra keys "POSTION" and "CITY_ITEM" must match exactly what the selector
                // puts in its result.
                position = data.getIntExtra("POSTION", -1);
                CityMetaBeanDataItem item = (CityMetaBeanDataItem) data.getSerializableExtra("CITY_ITEM");
                // The pick applies only to the current user's state. With no entry in states,
                // neither the state nor the label changes.
                if (states.containsKey(currentUserId)) {
                    LocationState locationState = states.get(currentUserId);
                    if (locationState != null) {
                        // A manual pick marks choiceMade, so later fixes in onLocationChanged no
                        // longer overwrite the label through queryBigcityArea.
                        locationState.setChoiceMade(true);
                        locationState.setLocation(item.getName());
                        locationState.setAreaId(String.valueOf(item.getAreaId()));
                        //区域没有选中
                        if (!locationState.isAreaSelected()) {
                            // If no fix has set the area for this user yet, the pick is sent to
                            // the server through updateArea.
                            updateArea(String.valueOf(item.getAreaId()));
                        } else {
                            if (navigationCallback != null) {
                                // Once a fix has already set the area, the pick reloads the feed
                                // for the chosen area id instead of updating the server.
                                navigationCallback.loadFeed(true, String.valueOf(item.getAreaId()));
                            }
                        }
                    } else {
                        updateArea(String.valueOf(item.getAreaId()));
                    }
                    locationText.setText(item.getName());
                    locationChoiceLayout.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 114) {
            // Request 114 is the login started from the type 1 sign button. After login the header
            // is refreshed and a sign-in is tried at once.
            if (resultCode == 1) {
                user = zhiyueModel.getUser();
                updateUserInfo();
                refreshLocation();
                // 刷新本地user后查询签到状态
                checkSign();
            }
        }

    }

    /**
     * Sends the picked area id to the server. The reply goes to AreaUpdateCallback.
     */
    private void updateArea(final String areaId) {
        zhiyueModel.updateArea(activity,null, areaId,new AreaUpdateCallback(this));

    }

    public View getHeadView() {
        return headView;
    }

    /**
     * Signs in only when the user has no score record or the record says not signed today. The
     * result goes to SignCallback.
     */
    final void checkSign() {
        if (user.getScore() == null || !user.getScore().IsSignedToday()) {
            new ShareApi(zhiyueModel).userSign(new SignCallback(this));
        }
    }

    private void queryBigcityArea(final AMapLocation aMapLocation) {
        // The coordinates are sent as "longitude,latitude", e.g. longitude 120.1 and latitude 30.2
        // give "120.1,30.2".
        zhiyueModel.getBigcityArea(activity,aMapLocation.getLongitude() + "," + aMapLocation.getLatitude(), new BigcityAreaCallback(this));
    }

    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        Log.e(TAG, "onLocationChanged定位成功");
        if (aMapLocation != null) {
            // Updates are removed after the first non-null fix, so each requestLocationUpdates
            // call yields about one handled fix.
            locationManager.removeUpdates(this);
        }
        // A fix arriving after the activity has begun finishing is dropped, apart from the removal
        // above.
        if (activity != null && !activity.isFinishing()) {
            locationPromptLayout.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            if (aMapLocation != null) {
                if (SDK_INT < 23) {
                    // Stored only below API 23, where refreshLocation uses it in place of a
                    // permission check.
                    adCode = aMapLocation.getAdCode();
                }
                fetchForecast(aMapLocation);
                // The first fix for a user marks areaSelected and looks up the area. Later fixes
                // look it up only if the user has not picked a city, so a manual pick wins. With
                // no state entry the lookup always runs.
                LocationState locationState = states.get(currentUserId);
                if (locationState != null) {
                    if (!locationState.isAreaSelected()) {
                        locationState.setAreaSelected(true);
                        queryBigcityArea(aMapLocation);
                    } else {
                        if (!locationState.isChoiceMade()) {
                            queryBigcityArea(aMapLocation);
                        }
                    }
                } else {
                    queryBigcityArea(aMapLocation);
                }
                final String adCode = aMapLocation.getAdCode();
                user = zhiyueModel.getUser();
                if (!user.isAnonymous()) {
                    // Weather is asked for again with the real area code, this time only for a
                    // signed-in user.
                    requestWeather(adCode);
                }
            }
        }
    }

    private void fetchForecast(final AMapLocation aMapLocation) {
        // Starts a forecast task for the fix with the "hour" argument.
        new ForecastTask(aMapLocation, activity,"hour").execute();
    }

    private void requestWeather(final String adCode) {
        // The reply goes to WeatherCallback, which also checks again that the user is signed in.
        zhiyueModel.weather(activity,adCode, new WeatherCallback(DistrictHeadView.this));
    }

    @Override
    public void onLocationChanged(final Location arg0) {
        Log.e(TAG, "onLocationChanged");
    }

    @Override
    public void onStatusChanged(final String s, final int i, final Bundle bundle) {
        Log.e(TAG, "onLocationChanged");
    }

    @Override
    public void onProviderEnabled(final String arg0) {
        // When a provider becomes available the prompts are hidden and updates are requested
        // again, since a fix removes the earlier registration.
        locationPromptLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        locationChoiceLayout.setClickable(false);
        Log.e(TAG, "onProviderEnabled");
        try {
            locationManager.requestLocationUpdates("lbs", 5000, 200, this);//LocationProviderProxy.AMapNetwork  provider
        } catch (Exception e) {
        }
    }

    @Override
    public void onProviderDisabled(final String arg0) {
        // The choice layout is made unclickable both here and when a provider is enabled.
        locationChoiceLayout.setClickable(false);
        Log.e(TAG, "onProviderDisabled");
    }

    /**
     * Returns the map itself, so callers see and change the live per-user state.
     */
    public Map<String, LocationState> getLocationStates() {
        return states;
    }

    /**
     * Per-user location state, keyed by user id in states.
     */
    public static class LocationState {
        /**
         * Set when the user picks a city in the selector. Once true it stops fixes from replacing
         * the label and stops the default-name prompt.
         */
        private boolean choiceMade;
        /**
         * Set by the first handled fix for the user. It decides whether a later pick updates the
         * server area or reloads the feed.
         */
        private boolean areaSelected;
        /**
         * Name of the picked city, shown in place of the user's stored area name.
         */
        private String location;
        /**
         * Area id of the picked city as a string.
         */
        private String areaId;

        public LocationState(boolean choiceMade, String location) {
            this.choiceMade = choiceMade;
            this.location = location;
        }

        public boolean isChoiceMade() {
            return choiceMade;
        }

        public void setChoiceMade(boolean choiceMade) {
            this.choiceMade = choiceMade;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public boolean isAreaSelected() {
            return areaSelected;
        }

        public void setAreaSelected(boolean areaSelected) {
            this.areaSelected = areaSelected;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }
    }
}
