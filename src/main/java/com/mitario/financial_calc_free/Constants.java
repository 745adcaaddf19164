/*
 * Holds shared string keys, file names and numeric limits used across the app for
 * SharedPreferences entries, ads, history, favorites, stats and purchase state. It only declares
 * constants and a one-value enum and has no behaviour of its own.
 */
package com.mitario.financial_calc_free;

import java.util.ArrayList;
import java.util.Arrays;

public class Constants {

	public static final String PURCHASE = "PURCHASE", OWNED = "OWNED";
	/**
	 * Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604800000, which fits in an int.
	 */
	public static final int A_WEEK_IN_MILISEC = 604800000;
	/** for share preferences */
	public static final String LIMBA_KEY = "LimbaK", LIMBAPOS_KEY = "LimbaPos",
			INSTALL_TIME_KEY = "installTime";
	/**
	 * Same value as Context.MODE_PRIVATE, usable where no Context class is referenced.
	 */
	public static final int MODE_PRIVATE = 0x0000;
	public static final String PREFMAIN_FILE = "SpinnerPrefs";
	
	public static final String APP_START_TIME = "app_start_time";
    
	// Ads
	public static final String AFISH_KEY = "AfisKey";
        /**
         * Preference keys for ad click counts, the last ad, the ad timer, ad switch-off state and
         * interstitials.
         */
        public static final String COUNT_AD_CLICK_KEY = "adClicks", LAST_ADS = "LAST_ADS", ADS_TIMER = "Adstimer"
		, ADS_OFF = "ADS_OFF", ADS_GIOCHI = "AdsGiochi24", INTERSTITIAL = "interstitial";
	public static final int NR_AFISARI = 3;

	// Preferences
	public static final String LIMBA = "LimbaSel";
	public static final String ADS_ACL = "AdsAcl", ADS_GGL = "AdsGgl";

	// for combining arrays in strings
	public static final String DELIM_ARRAY = "®", EMPTY = "§", DELIM = ", ";
	
	// for counters
	public static final int DEFAULT_POSITION = 2;
	public static final String POSITION_KEY = "Position";
	public static final String COUNTER_KEY = "Counter";
	public static final String SHOW = "Show", SHARE = "Share", SELECT = "Select";
	public static final String NR_SELECTED = "NumbersSelected";
	public static final String DEFAULTLIMBA_KEY = "defaultLimba";
	
	public static final String ALTE_APPS = "AlteAplicatii",
			st_play = "https://play.google.com/store/apps/dev?id=0000000000000000000";
	public static final String ADS_CLICK= "AdsClick", COUNTRY_CHANGED = "CountryChanged",
            ADS_LOAD = "AdsLoad";
	public static final String INV = "Inv", ERROR = "Error", INTRST = "Intrst", AJUT = "Ajut"; 
			
	// preferences files
	public final static String PREFERENCE_FILE = "Pref";
	/**
	 * Has the same value as PREFERENCE_FILE, so both names open one shared preferences file.
	 */
	public final static String PREFCONV_FILE = "Pref";
	public final static String HISTORY_FILE = "History";
	
	// fragments
	public final static String MAINSCREEN = "MainScreen", STATS_PAGE = "Stats",
			FAVOR_PAGE = "Favorite", HIST_PAGE = "History", PREF_PAGE = "PrefPage";

	// stats
	public static final ArrayList<String> HIST_LONG = new ArrayList<String>(
			Arrays.asList("1", "2", "3", "5", "10", "15", "20", "25", "30"));

	// ----------------------Google Analytics----------------------------
	public static final String ANALITICS_ID = "UA-00000000-0";

	public final static int EXRAG_MAX = 12000;
	/**
	 * Keys for draw settings, favorite and excluded numbers, and the history and favorite
	 * positions, games, dates and generated values.
	 */
	public final static String EXTRAMAX_KEY = "Extramax", EXTRAGERI_KEY = "Extrageri",
			MAXNR_KEY = "Maxnr", MINR_KEY = "Minr",
			FAVNR_KEY = "Numere", BFAV_KEY = "Bfav",
			EXCLTXT_KEY = "Excluse", BEXC_KEY = "Bexc",
			H_POS_KEY = "HPos",
			H_GPOS_KEY = "HgPos", FAV_GPOS_KEY = "FavgPos",
			HORFAV_KEY = "HorFavKey", STFAVORIT_KEY = "Strnr",
			FAV_POS_KEY = "FavPos", H_GAME_KEY = "HGamekey",
			H_DATE_KEY = "HDatekey", H_GEN_KEY = "HGenkey",
			FAV_GAME_KEY = "FavGamekey", FAV_DATE_KEY = "FavDatekey",
			FAV_GEN_KEY = "FavGenkey", H_SELECT_KEY = "HSelect",
			H_L_KEY = "HistMax", NRJOC_KEY = "NrJoc", NUMEJOC_KEY = "NumeJ";

	/**
	 * Action names paired with TIME_FROM_INSTALL; HPROP_DELIMITER separates history properties
	 * inside one stored string.
	 */
	public static final String ADD_GAME = "AddGame",
			ADD_FAVOR_NR = "AddFavNumber",
			DEL_FAVOR_NR = "DelFavNumber",
			ADD_EXCLUD_NR = "AddExcNumber",
			DELALL_EXCLUD_NR = "DelAllExcNumber",
			DEL_EXCLUD_NR = "DelExcNumber",
			DELALL_FAVOR_NR = "DelAllFavNumber",
			ADD_FAV_LIST = "AddFavList",
			DEL_DAY_FAV_LIST = "DelDayFavHist",
			DEL_ALL_FAV_LIST = "DelAllFavoriteList",
			DEL_ALL_HIST_LIST = "DelAllHistoryList",
			GENERATE = "Generate",
			CLICK = "Click",
			TIME_FROM_INSTALL="TimeFromInstallSec",
			HPROP_DELIMITER = "~";
	
	public static final String STATS_HIST = "StatsHistory";
		/**
		 * Separator between favorite entries when they are joined into one stored string.
		 */
		public static final String FAV_DELIMITER = "\u2154";
		
		public static final String APP_CREATE_TIME = "APP_CREATE_TIME";
		
		/** keys for true false */
		public static final boolean HISTORY = true, FAVORITE = false;
		
		/**
		 * Flags for changes to the date, the game or the game history.
		 */
		public static final String DATE_CHANGED = "DateChange",
				GAME_CHANGED = "GameChange",
				GAME_HIST_CHANGED = "GameHistChanged";
		/**
		 * Separates a property name from its value in stored strings.
		 */
		public final static String PROPERTY_DELIMITER = "="; 
		
		/**
		 * Purchase flow states and the full-screen flag, stored alongside the PURCHASE and OWNED
		 * keys.
		 */
		public static final String BUY_STARTED = "BUY_STARTED"
				, BOUGHT = "BOUGHT"
				, UPDATE_PURCHASE = "UPDATE_PURCHASE" 
				, FULL_SCREEN = "FULL_SCREEN";
		
		/**
		 * Has a single tracker value, APP_TRACKER.
		 */
		public enum TrackerName {
			APP_TRACKER,
		}	
}//class
