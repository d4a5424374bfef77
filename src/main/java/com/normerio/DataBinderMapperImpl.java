/*
 * Turns a layout resource id and the tag on a view's root into a new ViewDataBinding object for
 * the 120 layouts listed here, and turns such a tag back into its layout id. A static
 * SparseIntArray maps each R.layout id to a small positive index. getDataBinder reads the root tag
 * and picks one of three bind methods by (index − 1) / 50. That method builds the binding only
 * when the tag is exactly "layout/<resource name>_0". getLayoutId goes the other way through a
 * HashMap held in a nested class that is filled on first use, so the index table, the per-group
 * cases and the tag map must be changed together.
 */
package com.normerio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ReservationWaitlistBinding;
import app.ui.binding.ReservationDetailBinding;
import app.ui.binding.OrderDetailBinding;
import app.ui.binding.CardPanelBinding;
import app.ui.binding.WebFrameBinding;
import app.ui.binding.LocationHandOffBinding;
import app.ui.binding.StatusRowBinding;
import app.ui.binding.ReservationDetailBinding2;
import app.ui.binding.ListBindingImpl;
import app.ui.binding.ActionBindingImpl;
import app.ui.binding.CardEntryBinding;
import app.ui.binding.FavoritesBinding;
import app.ui.binding.RestaurantInfoBinding;
import app.ui.binding.TitleBinding;
import app.ui.binding.RecentOrdersBinding;
import app.ui.binding.RecyclerSectionBinding;
import app.ui.binding.HandOffStatusBinding;
import app.ui.binding.TimeSelectionBinding2;
import app.ui.binding.PaymentMethodBinding;
import app.ui.binding.HomeFragmentBinding;
import app.ui.binding.FavoritesBinding3;
import app.ui.binding.ButtonBinding;
import app.ui.binding.MenuSearchBindingImpl;
import app.ui.binding.FavoriteProductBinding;
import app.ui.binding.PaymentMethodBinding2;
import app.ui.binding.LocationDetailBinding2;
import app.ui.binding.RecentOrdersBinding2;
import app.ui.binding.ActionButtonBinding2;
import app.ui.binding.ToastBinding2;
import app.ui.binding.PaymentCardFormBinding;
import app.ui.binding.ContentDetailBinding;
import app.ui.binding.ToolbarBinding;
import app.ui.binding.StatusBinding;
import app.ui.binding.DetailBinding2;
import app.ui.binding.FormBinding2;
import app.ui.binding.FulfillmentOptionsBinding;
import app.ui.binding.RecentOrderBinding;
import app.ui.binding.RecentOrderListBinding;
import app.ui.binding.TextFieldBindingImpl;
import app.ui.binding.OrderConfirmationBinding;
import app.ui.binding.ItemCardBindingImpl;
import app.ui.binding.RecentOrdersBinding5;
import app.ui.binding.OrderSummaryBindingImpl;
import app.ui.binding.FavoriteMenuBindingImpl;
import app.ui.binding.CarouselSectionBinding;
import app.ui.binding.TextInputBinding;
import app.ui.binding.CheckoutPaymentBinding;
import app.ui.binding.RestaurantInfoBinding2;
import app.ui.binding.RecentOrdersBinding7;
import app.ui.binding.CardItemBinding2;
import app.ui.binding.SelectableItemBinding;
import app.ui.binding.LocationDetailsBinding2;
import app.ui.binding.OrderTypeListBinding;
import app.ui.binding.RestaurantDetailBinding2;
import app.ui.binding.LocationPermissionBinding;
import app.ui.binding.ItemStatusBinding;
import app.ui.binding.ShimmerLayoutBinding;
import app.ui.binding.PermissionPromptBinding;
import app.ui.binding.ButtonRowBinding;
import app.ui.binding.ShimmerLoadingBinding;
import app.ui.binding.CheckoutBinding;
import app.ui.binding.PermissionsBindingImpl;
import app.ui.binding.QuantityPickerBinding2;
import app.ui.binding.SelectableCardBinding;
import app.ui.binding.ItemDetailBinding;
import app.ui.binding.SliderPanelBindingImpl;
import app.ui.binding.FormFieldsBinding2;
import app.ui.binding.ProductDetailsBinding;
import app.ui.binding.CardItemBinding3;
import app.ui.binding.CheckoutFormBinding;
import app.ui.binding.ImageIndicatorBinding;
import app.ui.binding.RestaurantCardBinding;
import app.ui.binding.PaymentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the data binding library's DataBinderMapper contract for this module: layout id plus
 * root view to binding, tag to layout id, and binding-resource id to name, with other modules'
 * mappers reached only through collectDependencies. Every field is static and is written only in
 * static initializers, so instances carry no state of their own and any number of them behave the
 * same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats an index of 0 or less as not in this table. A value here is only a switch key. It must
   * be positive, it must differ from the other labels in its bind method's switch (duplicate case
   * labels do not compile), and it must fall in the 50-wide range of the method that holds its
   * case.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_DIALOGBODYADDFAVORITE = 2;

  private static final int LAYOUT_DIALOGBODYCVV = 3;

  private static final int LAYOUT_DIALOGSHARERESERVATION = 4;

  /**
   * Index 5 shows the dispatch arithmetic at its simplest: (5 − 1) / 50 = 0 with integer division,
   * so it is handled in bindFirstGroup like every value from 1 to 50.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTDELETION = 5;

  private static final int LAYOUT_FRAGMENTADDVISIT = 6;

  private static final int LAYOUT_FRAGMENTATRESTAURANT = 7;

  private static final int LAYOUT_FRAGMENTBAG = 8;

  private static final int LAYOUT_FRAGMENTBASKETREWARDSSELECTION = 9;

  private static final int LAYOUT_FRAGMENTCHECKIN = 10;

  private static final int LAYOUT_FRAGMENTCOUPONENTRY = 11;

  private static final int LAYOUT_FRAGMENTCREDITCARDENTRY = 12;

  private static final int LAYOUT_FRAGMENTCUSTOMTIP = 13;

  private static final int LAYOUT_FRAGMENTDEVOPTIONS = 14;

  private static final int LAYOUT_FRAGMENTGENERALWEBVIEW = 15;

  private static final int LAYOUT_FRAGMENTGETONTHELIST = 16;

  private static final int LAYOUT_FRAGMENTGIFTCARDENTRY = 17;

  private static final int LAYOUT_FRAGMENTHANDOFFCURBSIDE = 18;

  private static final int LAYOUT_FRAGMENTHANDOFFDELIVERY = 19;

  private static final int LAYOUT_FRAGMENTHANDOFFTIMESELECTION = 20;

  private static final int LAYOUT_FRAGMENTHOME = 21;

  private static final int LAYOUT_FRAGMENTLOCATIONS = 22;

  private static final int LAYOUT_FRAGMENTOLOCREDITCARDENTRY = 23;

  private static final int LAYOUT_FRAGMENTOPENTABLECONFIRMATION = 24;

  private static final int LAYOUT_FRAGMENTOPENTABLECANCELED = 25;

  private static final int LAYOUT_FRAGMENTOPTIONSENVIRONMENT = 26;

  private static final int LAYOUT_FRAGMENTORDER = 27;

  private static final int LAYOUT_FRAGMENTORDERCONFIRMATIONDETAILS = 28;

  private static final int LAYOUT_FRAGMENTORDERHANDOFF = 29;

  private static final int LAYOUT_FRAGMENTPAYMENT = 30;

  private static final int LAYOUT_FRAGMENTPAYMENTCONFIRMATION = 31;

  private static final int LAYOUT_FRAGMENTPERMISSIONBACKGROUNDLOCATION = 32;

  private static final int LAYOUT_FRAGMENTPERMISSIONFINELOCATION = 33;

  private static final int LAYOUT_FRAGMENTPERMISSIONNOTIFICATION = 34;

  private static final int LAYOUT_FRAGMENTPICKERSELECTION = 35;

  /**
   * Stands for the resource picker_layout, not a resource named after this constant, as its put in
   * the static block shows; the tag its case compares is built from the resource name.
   */
  private static final int LAYOUT_FRAGMENTPICKERSELECTIONSPECIALRESERVATION = 36;

  private static final int LAYOUT_FRAGMENTPRODUCTDETAIL = 37;

  private static final int LAYOUT_FRAGMENTRESERVATIONCANCELED = 38;

  private static final int LAYOUT_FRAGMENTRESERVATIONCONFIRMATION = 39;

  private static final int LAYOUT_FRAGMENTRESERVATIONDETAILS = 40;

  /**
   * Stands for the resource location_details, per its put; the tag compared in its case is
   * "layout/location_details_0".
   */
  private static final int LAYOUT_FRAGMENTRESTAURANTDETAILS = 41;

  private static final int LAYOUT_FRAGMENTREWARDS = 42;

  private static final int LAYOUT_FRAGMENTSHEETFAVORITES = 43;

  private static final int LAYOUT_FRAGMENTSHEETRECENTS = 44;

  private static final int LAYOUT_FRAGMENTSPECIALRESERVATIONCONFIRMATION = 45;

  /**
   * Stands for the resource named bindings, per its put; its tag is therefore "layout/bindings_0",
   * whatever this constant is called.
   */
  private static final int LAYOUT_FRAGMENTSTYLES = 46;

  private static final int LAYOUT_FRAGMENTTABVIEWFAVORITES = 47;

  private static final int LAYOUT_FRAGMENTTABVIEWMENU = 48;

  private static final int LAYOUT_FRAGMENTTABVIEWRECENTS = 49;

  /**
   * Top of the first range: (50 − 1) / 50 = 0, so index 50 is still dispatched to bindFirstGroup.
   */
  private static final int LAYOUT_FRAGMENTUSERADDRESSSEARCH = 50;

  /**
   * Start of the second range: (51 − 1) / 50 = 1, so every value from 51 to 100 selects
   * bindSecondGroup.
   */
  private static final int LAYOUT_FRAGMENTVISITINFORESERVATION = 51;

  private static final int LAYOUT_ITEMADDPRODUCT = 52;

  private static final int LAYOUT_ITEMADDRESTAURANT = 53;

  private static final int LAYOUT_ITEMAVAILABLEREWARDWITHICON = 54;

  private static final int LAYOUT_ITEMAVAILABLEREWARDS = 55;

  private static final int LAYOUT_ITEMBAGPRODUCT = 56;

  private static final int LAYOUT_ITEMBASKETQUALIFYINGREWARD = 57;

  private static final int LAYOUT_ITEMCAROUSELOPTION = 58;

  private static final int LAYOUT_ITEMCAROUSELSIZEOPTION = 59;

  private static final int LAYOUT_ITEMCATEGORIESITEMS = 60;

  private static final int LAYOUT_ITEMCATEGORY = 61;

  private static final int LAYOUT_ITEMCATEGORYHORIZONTAL = 62;

  private static final int LAYOUT_ITEMCATEGORYSEARCH = 63;

  private static final int LAYOUT_ITEMCHECKBOXOPTIONS = 64;

  private static final int LAYOUT_ITEMCONFIRMATIONPAYMENTINFO = 65;

  private static final int LAYOUT_ITEMCONFIRMATIONPAYMENTREWARD = 66;

  private static final int LAYOUT_ITEMDELIVERYPREDICTIONADDRESS = 67;

  /**
   * Stands for the resource text_item, per its put; the tag its case expects is
   * "layout/text_item_0".
   */
  private static final int LAYOUT_ITEMDISCLAIMER = 68;

  private static final int LAYOUT_ITEMEDITDELIVERYADDRESS = 69;

  private static final int LAYOUT_ITEMFAVORITECARDITEM = 70;

  private static final int LAYOUT_ITEMFAVORITEFOOTER = 71;

  private static final int LAYOUT_ITEMFAVORITEHEADER = 72;

  private static final int LAYOUT_ITEMFAVORITEORDER = 73;

  private static final int LAYOUT_ITEMFAVORITEPRODUCT = 74;

  private static final int LAYOUT_ITEMLAYOUTGETONTHELIST = 75;

  private static final int LAYOUT_ITEMLOYALTYEVENT = 76;

  private static final int LAYOUT_ITEMLOYALTYPOINTSCARDITEM = 77;

  private static final int LAYOUT_ITEMLOYALTYPOINTSHEADER = 78;

  private static final int LAYOUT_ITEMLOYALTYPOINTSSUBHEADER = 79;

  private static final int LAYOUT_ITEMLOYALTYUSERPOINTSACCUMULATION = 80;

  private static final int LAYOUT_ITEMMENUFAVORITECARDITEM = 81;

  private static final int LAYOUT_ITEMMENUFAVORITEFOOTER = 82;

  private static final int LAYOUT_ITEMMENUFAVORITEHEADER = 83;

  private static final int LAYOUT_ITEMMENUFAVORITEORDER = 84;

  private static final int LAYOUT_ITEMNEXTAVAILABLEREWARD = 85;

  private static final int LAYOUT_ITEMOPTIONGROUPCAROUSEL = 86;

  private static final int LAYOUT_ITEMORDERCONFIRMATIONPRODUCT = 87;

  private static final int LAYOUT_ITEMORDERDETAILSFOOTER = 88;

  private static final int LAYOUT_ITEMORDERTYPE = 89;

  private static final int LAYOUT_ITEMPAGINGINDICATOR = 90;

  private static final int LAYOUT_ITEMPAYMENTGIFTCARD = 91;

  /**
   * Stands for the resource list_item_base, per its put; its case in bindSecondGroup compares
   * against "layout/list_item_base_0".
   */
  private static final int LAYOUT_ITEMPLACES = 92;

  private static final int LAYOUT_ITEMPRODUCTCATEGORY = 93;

  private static final int LAYOUT_ITEMPRODUCTMODIFIERADDTOCARTCTA = 94;

  private static final int LAYOUT_ITEMPRODUCTMODIFIERDESCRIPTION = 95;

  private static final int LAYOUT_ITEMPRODUCTMODIFIERIMAGE = 96;

  private static final int LAYOUT_ITEMPRODUCTMODIFIERSPECIALINSTRUCTIONS = 97;

  private static final int LAYOUT_ITEMPRODUCTQUANTITY = 98;

  private static final int LAYOUT_ITEMRADIOOPTIONS = 99;

  /**
   * Top of the second range: (100 − 1) / 50 = 1 keeps index 100 in bindSecondGroup.
   */
  private static final int LAYOUT_ITEMRECEIPTHEADER = 100;

  /**
   * Start of the third range: (101 − 1) / 50 = 2, so values from 101 to 150 select bindThirdGroup.
   */
  private static final int LAYOUT_ITEMRECEIPTIMAGE = 101;

  private static final int LAYOUT_ITEMRECENTORDER = 102;

  private static final int LAYOUT_ITEMRECENTORDERHEADER = 103;

  private static final int LAYOUT_ITEMRECENTORDERPRODUCT = 104;

  private static final int LAYOUT_ITEMRECENTSCARDITEM = 105;

  private static final int LAYOUT_ITEMREORDERCARD = 106;

  private static final int LAYOUT_ITEMREORDERCAROUSEL = 107;

  private static final int LAYOUT_ITEMRESTAURANTADDRESS = 108;

  /**
   * Stands for the resource location_detail, singular, which is a different resource from
   * location_details (index 41), with its own tag "layout/location_detail_0".
   */
  private static final int LAYOUT_ITEMRESTAURANTLISTING = 109;

  private static final int LAYOUT_ITEMSAVEDDELIVERYADDRESS = 110;

  private static final int LAYOUT_ITEMSIDECATEGORY = 111;

  private static final int LAYOUT_ITEMSIZEMODIFIERSELECTION = 112;

  private static final int LAYOUT_ITEMSUBOPTIONGROUP = 113;

  private static final int LAYOUT_ITEMTEMPERATURESLIDER = 114;

  private static final int LAYOUT_ITEMUPSELLQUANTITY = 115;

  private static final int LAYOUT_LAYOUTCLOSEDBANNER = 116;

  /**
   * Stands for the resource _recentordercard_summary2, leading underscore included, per its put;
   * its tag is "layout/_recentordercard_summary2_0".
   */
  private static final int LAYOUT_LAYOUTCURRENTORDERANDRESERVATION = 117;

  private static final int LAYOUT_LAYOUTDINEREWARDS = 118;

  private static final int LAYOUT_LAYOUTLOYALTYACTIVITYITEM = 119;

  private static final int LAYOUT_LAYOUTLOYALTYCLICKITEM = 120;

  private static final int LAYOUT_LAYOUTLOYALTYPOINTSEMPTYITEM = 121;

  private static final int LAYOUT_LAYOUTLOYALTYREWARDITEM = 122;

  private static final int LAYOUT_LAYOUTMAPRESTAURANTHOURS = 123;

  private static final int LAYOUT_LAYOUTORDERCONFIRMATIONCHECKIN = 124;

  private static final int LAYOUT_LAYOUTORDERCONFIRMATIONREQUESTPERMISSIONS = 125;

  private static final int LAYOUT_LAYOUTPAYMENTMETHOD = 126;

  private static final int LAYOUT_LAYOUTTOASTMESSAGE = 127;

  private static final int LAYOUT_LAYOUTTOOLBAR = 128;

  private static final int LAYOUT_LAYOUTTUMBLEWEEDEMPTYSTATE = 129;

  private static final int LAYOUT_RECENTORDERDETAILS = 130;

  private static final int LAYOUT_RECENTORDERLIST = 131;

  private static final int LAYOUT_RECENTORDEROPTIONS = 132;

  private static final int LAYOUT_RECENTORDERUNAVAILABLEDETAILS = 133;

  private static final int LAYOUT_RECENTORDERUNAVAILABLEOPTIONS = 134;

  private static final int LAYOUT_SHEETEARNREWARDS = 135;

  private static final int LAYOUT_SHIMMERFRAGMENTHOME = 136;

  private static final int LAYOUT_SHIMMERFRAGMENTPRODUCTDETAILS = 137;

  private static final int LAYOUT_SHIMMERFRAGMENTREWARDS = 138;

  /**
   * (139 − 1) / 50 = 2, so index 139 is handled in bindThirdGroup.
   */
  private static final int LAYOUT_TIPBUTTON = 139;

  /**
   * Declared before 140 but larger. Only the value matters for dispatch: (141 − 1) / 50 = 2, and
   * neither the order of these declarations nor the order of cases in a switch changes the result.
   */
  private static final int LAYOUT_SPECIALRESERVATIONDETAILS = 141;

  /**
   * (140 − 1) / 50 = 2 as well, so both this and index 141 live in bindThirdGroup. Any index from
   * 151 up would give group 3, which getDataBinder's switch has no case for, so the lookup would
   * return null.
   */
  private static final int LAYOUT_LISTITEMRECEIPT = 140;

  /**
   * Maps R.layout resource ids, which are large and scattered ints, onto the dense indices above,
   * so each bind method's switch can use small constant labels. The 120 puts in the static block
   * fit within the initial capacity of 139, and the array is only read once class initialization
   * has finished.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(139);

  static {
	// Key is the layout's resource id from R, value is its index. SparseIntArray.put replaces the
	// value of an existing key, so putting one layout twice keeps only the later index.
	layoutIdToIndex.put(com.normerio.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
	layoutIdToIndex.put(com.normerio.R.layout.dialog_body_add_favorite, LAYOUT_DIALOGBODYADDFAVORITE);
	layoutIdToIndex.put(com.normerio.R.layout.dialog_body_cvv, LAYOUT_DIALOGBODYCVV);
	layoutIdToIndex.put(com.normerio.R.layout.dialog_share_reservation, LAYOUT_DIALOGSHARERESERVATION);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_account_deletion, LAYOUT_FRAGMENTACCOUNTDELETION);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_add_visit, LAYOUT_FRAGMENTADDVISIT);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_at_restaurant, LAYOUT_FRAGMENTATRESTAURANT);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_bag, LAYOUT_FRAGMENTBAG);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_basket_reward_selection, LAYOUT_FRAGMENTBASKETREWARDSSELECTION);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_check_in, LAYOUT_FRAGMENTCHECKIN);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_coupon_entry, LAYOUT_FRAGMENTCOUPONENTRY);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_credit_card_entry, LAYOUT_FRAGMENTCREDITCARDENTRY);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_custom_tip, LAYOUT_FRAGMENTCUSTOMTIP);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_dev_options, LAYOUT_FRAGMENTDEVOPTIONS);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_general_web_view, LAYOUT_FRAGMENTGENERALWEBVIEW);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_get_on_the_list, LAYOUT_FRAGMENTGETONTHELIST);
	// Resource fragment_payment_gift_card_entry is keyed to LAYOUT_FRAGMENTGIFTCARDENTRY (index
	// 17). The tag checked for it is "layout/fragment_payment_gift_card_entry_0", built from the
	// resource name and not from the constant.
	layoutIdToIndex.put(com.normerio.R.layout.fragment_payment_gift_card_entry, LAYOUT_FRAGMENTGIFTCARDENTRY);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_handoff_curbside, LAYOUT_FRAGMENTHANDOFFCURBSIDE);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_handoff_delivery, LAYOUT_FRAGMENTHANDOFFDELIVERY);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_handoff_time_selection, LAYOUT_FRAGMENTHANDOFFTIMESELECTION);
	// Worked chain: R.layout.fragment_home → index 21 → (21 − 1) / 50 = 0 → bindFirstGroup, which
	// accepts only the tag "layout/fragment_home_0" and then builds HomeFragmentBinding.
	layoutIdToIndex.put(com.normerio.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_locations, LAYOUT_FRAGMENTLOCATIONS);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_olo_credit_card_entry, LAYOUT_FRAGMENTOLOCREDITCARDENTRY);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_ot_confirmation, LAYOUT_FRAGMENTOPENTABLECONFIRMATION);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_ot_canceled, LAYOUT_FRAGMENTOPENTABLECANCELED);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_options_environment, LAYOUT_FRAGMENTOPTIONSENVIRONMENT);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_order, LAYOUT_FRAGMENTORDER);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_order_confirmation_details, LAYOUT_FRAGMENTORDERCONFIRMATIONDETAILS);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_order_hand_off, LAYOUT_FRAGMENTORDERHANDOFF);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_payment, LAYOUT_FRAGMENTPAYMENT);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_payment_confirmation, LAYOUT_FRAGMENTPAYMENTCONFIRMATION);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_permission_background_location, LAYOUT_FRAGMENTPERMISSIONBACKGROUNDLOCATION);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_permission_fine_location, LAYOUT_FRAGMENTPERMISSIONFINELOCATION);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_permission_notification, LAYOUT_FRAGMENTPERMISSIONNOTIFICATION);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_picker_selection, LAYOUT_FRAGMENTPICKERSELECTION);
	// Resource picker_layout → index 36 → group (36 − 1) / 50 = 0. Its case compares
	// "layout/picker_layout_0".
	layoutIdToIndex.put(com.normerio.R.layout.picker_layout, LAYOUT_FRAGMENTPICKERSELECTIONSPECIALRESERVATION);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_product_detail, LAYOUT_FRAGMENTPRODUCTDETAIL);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_reservation_confirmation, LAYOUT_FRAGMENTRESERVATIONCONFIRMATION);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_reservation_details, LAYOUT_FRAGMENTRESERVATIONDETAILS);
	// Resource location_details → index 41, in the first group since (41 − 1) / 50 = 0.
	layoutIdToIndex.put(com.normerio.R.layout.location_details, LAYOUT_FRAGMENTRESTAURANTDETAILS);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_rewards, LAYOUT_FRAGMENTREWARDS);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_sheet_favorites, LAYOUT_FRAGMENTSHEETFAVORITES);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_sheet_recents, LAYOUT_FRAGMENTSHEETRECENTS);
	// Resource bindings → index 46 → (46 − 1) / 50 = 0, so its case sits in bindFirstGroup with
	// the tag "layout/bindings_0".
	layoutIdToIndex.put(com.normerio.R.layout.bindings, LAYOUT_FRAGMENTSTYLES);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_tab_view_favorites, LAYOUT_FRAGMENTTABVIEWFAVORITES);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_tab_view_menu, LAYOUT_FRAGMENTTABVIEWMENU);
	layoutIdToIndex.put(com.normerio.R.layout.fragment_tab_view_recents, LAYOUT_FRAGMENTTABVIEWRECENTS);
	// Last entry of the first range (index 50). Entries from here on need their cases in
	// bindSecondGroup or bindThirdGroup, chosen by value.
	layoutIdToIndex.put(com.normerio.R.layout.fragment_user_address_search, LAYOUT_FRAGMENTUSERADDRESSSEARCH);
	// Index 52 → (52 − 1) / 50 = 1, so this layout's case is in bindSecondGroup.
	layoutIdToIndex.put(com.normerio.R.layout.item_add_product, LAYOUT_ITEMADDPRODUCT);
	layoutIdToIndex.put(com.normerio.R.layout.item_add_restaurant, LAYOUT_ITEMADDRESTAURANT);
	layoutIdToIndex.put(com.normerio.R.layout.item_available_reward_with_icon, LAYOUT_ITEMAVAILABLEREWARDWITHICON);
	layoutIdToIndex.put(com.normerio.R.layout.item_available_rewards, LAYOUT_ITEMAVAILABLEREWARDS);
	layoutIdToIndex.put(com.normerio.R.layout.item_bag_product, LAYOUT_ITEMBAGPRODUCT);
	layoutIdToIndex.put(com.normerio.R.layout.item_basket_qualifying_reward, LAYOUT_ITEMBASKETQUALIFYINGREWARD);
	layoutIdToIndex.put(com.normerio.R.layout.item_carousel_option, LAYOUT_ITEMCAROUSELOPTION);
	layoutIdToIndex.put(com.normerio.R.layout.item_carousel_size_option, LAYOUT_ITEMCAROUSELSIZEOPTION);
	layoutIdToIndex.put(com.normerio.R.layout.item_categories_items, LAYOUT_ITEMCATEGORIESITEMS);
	layoutIdToIndex.put(com.normerio.R.layout.item_category, LAYOUT_ITEMCATEGORY);
	layoutIdToIndex.put(com.normerio.R.layout.item_category_horizontal, LAYOUT_ITEMCATEGORYHORIZONTAL);
	layoutIdToIndex.put(com.normerio.R.layout.item_category_search, LAYOUT_ITEMCATEGORYSEARCH);
	layoutIdToIndex.put(com.normerio.R.layout.item_checkbox_options, LAYOUT_ITEMCHECKBOXOPTIONS);
	layoutIdToIndex.put(com.normerio.R.layout.item_delivery_prediction_address, LAYOUT_ITEMDELIVERYPREDICTIONADDRESS);
	// Resource text_item → index 68 → (68 − 1) / 50 = 1, bindSecondGroup, tag
	// "layout/text_item_0".
	layoutIdToIndex.put(com.normerio.R.layout.text_item, LAYOUT_ITEMDISCLAIMER);
	layoutIdToIndex.put(com.normerio.R.layout.item_edit_delivery_address, LAYOUT_ITEMEDITDELIVERYADDRESS);
	layoutIdToIndex.put(com.normerio.R.layout.item_favorite_card_item, LAYOUT_ITEMFAVORITECARDITEM);
	layoutIdToIndex.put(com.normerio.R.layout.item_favorite_footer, LAYOUT_ITEMFAVORITEFOOTER);
	layoutIdToIndex.put(com.normerio.R.layout.item_favorite_header, LAYOUT_ITEMFAVORITEHEADER);
	layoutIdToIndex.put(com.normerio.R.layout.item_favorite_order, LAYOUT_ITEMFAVORITEORDER);
	layoutIdToIndex.put(com.normerio.R.layout.item_favorite_product, LAYOUT_ITEMFAVORITEPRODUCT);
	layoutIdToIndex.put(com.normerio.R.layout.item_layout_get_on_the_list, LAYOUT_ITEMLAYOUTGETONTHELIST);
	layoutIdToIndex.put(com.normerio.R.layout.item_loyalty_points_card_item, LAYOUT_ITEMLOYALTYPOINTSCARDITEM);
	layoutIdToIndex.put(com.normerio.R.layout.item_loyalty_points_subheader, LAYOUT_ITEMLOYALTYPOINTSSUBHEADER);
	layoutIdToIndex.put(com.normerio.R.layout.item_loyalty_user_points_accumulation, LAYOUT_ITEMLOYALTYUSERPOINTSACCUMULATION);
	layoutIdToIndex.put(com.normerio.R.layout.item_menu_favorite_card_item, LAYOUT_ITEMMENUFAVORITECARDITEM);
	layoutIdToIndex.put(com.normerio.R.layout.item_menu_favorite_footer, LAYOUT_ITEMMENUFAVORITEFOOTER);
	layoutIdToIndex.put(com.normerio.R.layout.item_menu_favorite_header, LAYOUT_ITEMMENUFAVORITEHEADER);
	layoutIdToIndex.put(com.normerio.R.layout.item_menu_favorite_order, LAYOUT_ITEMMENUFAVORITEORDER);
	layoutIdToIndex.put(com.normerio.R.layout.item_option_group_carousel, LAYOUT_ITEMOPTIONGROUPCAROUSEL);
	layoutIdToIndex.put(com.normerio.R.layout.item_order_confirmation_product, LAYOUT_ITEMORDERCONFIRMATIONPRODUCT);
	layoutIdToIndex.put(com.normerio.R.layout.item_order_type, LAYOUT_ITEMORDERTYPE);
	layoutIdToIndex.put(com.normerio.R.layout.item_paging_indicator, LAYOUT_ITEMPAGINGINDICATOR);
	// Resource list_item_base → index 92 → (92 − 1) / 50 = 1, bindSecondGroup.
	layoutIdToIndex.put(com.normerio.R.layout.list_item_base, LAYOUT_ITEMPLACES);
	layoutIdToIndex.put(com.normerio.R.layout.item_product_modifier_description, LAYOUT_ITEMPRODUCTMODIFIERDESCRIPTION);
	layoutIdToIndex.put(com.normerio.R.layout.item_product_modifier_image, LAYOUT_ITEMPRODUCTMODIFIERIMAGE);
	layoutIdToIndex.put(com.normerio.R.layout.item_product_modifier_special_instructions, LAYOUT_ITEMPRODUCTMODIFIERSPECIALINSTRUCTIONS);
	layoutIdToIndex.put(com.normerio.R.layout.item_product_quantity, LAYOUT_ITEMPRODUCTQUANTITY);
	layoutIdToIndex.put(com.normerio.R.layout.item_radio_options, LAYOUT_ITEMRADIOOPTIONS);
	// Index 100 is the last value that (index − 1) / 50 sends to bindSecondGroup.
	layoutIdToIndex.put(com.normerio.R.layout.item_receipt_header, LAYOUT_ITEMRECEIPTHEADER);
	// Index 105 → (105 − 1) / 50 = 2, the first entry handled by bindThirdGroup.
	layoutIdToIndex.put(com.normerio.R.layout.item_recents_card_item, LAYOUT_ITEMRECENTSCARDITEM);
	layoutIdToIndex.put(com.normerio.R.layout.item_reorder_card, LAYOUT_ITEMREORDERCARD);
	layoutIdToIndex.put(com.normerio.R.layout.item_reorder_carousel, LAYOUT_ITEMREORDERCAROUSEL);
	layoutIdToIndex.put(com.normerio.R.layout.item_restaurant_address, LAYOUT_ITEMRESTAURANTADDRESS);
	// Resource location_detail → index 109. It differs from location_details (index 41) by one
	// letter but has its own resource id, index and tag, so the two never collide in either map.
	layoutIdToIndex.put(com.normerio.R.layout.location_detail, LAYOUT_ITEMRESTAURANTLISTING);
	layoutIdToIndex.put(com.normerio.R.layout.item_saved_delivery_address, LAYOUT_ITEMSAVEDDELIVERYADDRESS);
	layoutIdToIndex.put(com.normerio.R.layout.item_side_category, LAYOUT_ITEMSIDECATEGORY);
	layoutIdToIndex.put(com.normerio.R.layout.item_size_modifier_selection, LAYOUT_ITEMSIZEMODIFIERSELECTION);
	layoutIdToIndex.put(com.normerio.R.layout.item_suboption_group, LAYOUT_ITEMSUBOPTIONGROUP);
	layoutIdToIndex.put(com.normerio.R.layout.item_temperature_slider, LAYOUT_ITEMTEMPERATURESLIDER);
	layoutIdToIndex.put(com.normerio.R.layout.layout_closed_banner, LAYOUT_LAYOUTCLOSEDBANNER);
	// Resource _recentordercard_summary2 → index 117 → (117 − 1) / 50 = 2, bindThirdGroup.
	layoutIdToIndex.put(com.normerio.R.layout._recentordercard_summary2, LAYOUT_LAYOUTCURRENTORDERANDRESERVATION);
	layoutIdToIndex.put(com.normerio.R.layout.layout_dine_rewards, LAYOUT_LAYOUTDINEREWARDS);
	layoutIdToIndex.put(com.normerio.R.layout.layout_loyalty_click_item, LAYOUT_LAYOUTLOYALTYCLICKITEM);
	layoutIdToIndex.put(com.normerio.R.layout.layout_loyalty_reward_item, LAYOUT_LAYOUTLOYALTYREWARDITEM);
	layoutIdToIndex.put(com.normerio.R.layout.layout_map_restaurant_hours, LAYOUT_LAYOUTMAPRESTAURANTHOURS);
	layoutIdToIndex.put(com.normerio.R.layout.layout_order_confirmation_check_in, LAYOUT_LAYOUTORDERCONFIRMATIONCHECKIN);
	layoutIdToIndex.put(com.normerio.R.layout.layout_order_confirmation_request_permissions, LAYOUT_LAYOUTORDERCONFIRMATIONREQUESTPERMISSIONS);
	layoutIdToIndex.put(com.normerio.R.layout.layout_payment_method, LAYOUT_LAYOUTPAYMENTMETHOD);
	layoutIdToIndex.put(com.normerio.R.layout.layout_toast_message, LAYOUT_LAYOUTTOASTMESSAGE);
	layoutIdToIndex.put(com.normerio.R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
	layoutIdToIndex.put(com.normerio.R.layout.layout_tumbleweed_empty_state, LAYOUT_LAYOUTTUMBLEWEEDEMPTYSTATE);
	layoutIdToIndex.put(com.normerio.R.layout.recent_order_details, LAYOUT_RECENTORDERDETAILS);
	layoutIdToIndex.put(com.normerio.R.layout.recent_order_list, LAYOUT_RECENTORDERLIST);
	layoutIdToIndex.put(com.normerio.R.layout.recent_order_options, LAYOUT_RECENTORDEROPTIONS);
	layoutIdToIndex.put(com.normerio.R.layout.recent_order_unavailable_details, LAYOUT_RECENTORDERUNAVAILABLEDETAILS);
	layoutIdToIndex.put(com.normerio.R.layout.recent_order_unavailable_options, LAYOUT_RECENTORDERUNAVAILABLEOPTIONS);
	layoutIdToIndex.put(com.normerio.R.layout.shimmer_fragment_home, LAYOUT_SHIMMERFRAGMENTHOME);
	layoutIdToIndex.put(com.normerio.R.layout.shimmer_fragment_product_details, LAYOUT_SHIMMERFRAGMENTPRODUCTDETAILS);
	layoutIdToIndex.put(com.normerio.R.layout.tip_button, LAYOUT_TIPBUTTON);
	// 141 is put before 140. SparseIntArray keeps its keys sorted by resource id for binary
	// search, so the order of puts has no effect on lookups.
	layoutIdToIndex.put(com.normerio.R.layout.special_reservation_details, LAYOUT_SPECIALRESERVATIONDETAILS);
	// Last of the 120 entries. Each layout needs this put, a case with the tag "layout/<name>_0"
	// in the bind method for its range, and the same tag in InnerLayoutIdLookup.sKeys, or the two
	// lookup directions disagree.
	layoutIdToIndex.put(com.normerio.R.layout.list_item_receipt, LAYOUT_LISTITEMRECEIPT);
  }

  /**
   * Lists the other mappers whose layouts this module can also inflate: the base adapters mapper
   * from the data binding library and the mapper of the com.normerio.data module. A new list is
   * built on every call, and its capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Each call builds new mapper objects as well as a new list; nothing is cached between calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.normerio.data.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout with a single root view. The layout id becomes an index, the
   * root view's tag is read, and the index chooses one of three bind methods. The result is null
   * when the id is not in this table. Otherwise it is a newly constructed binding, or an exception
   * when the tag is missing or is not the one the layout expects.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for any id not among the 120 puts, and 0 can never be a real
    // index.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // The view is touched only after this check. So an unknown id returns null even when view is
    // null, while a known id with a null view throws NullPointerException from getTag.
    if(localizedLayoutId > 0) {
      // The root tag identifies the layout the view was inflated from; the bind method compares it
      // against the single literal expected for this index.
      final Object tag = view.getTag();
      // A root view with no tag fails here with RuntimeException before any dispatch, so the
      // private bind methods, which only this method calls, never see a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
	  // Layouts are handled in groups of 50 per bind method.
	  int group = (localizedLayoutId - 1) / 50;
      // Worked examples: index 21 → 20 / 50 = 0 → bindFirstGroup; index 100 → 99 / 50 = 1 →
      // bindSecondGroup; index 105 → 104 / 50 = 2 → bindThirdGroup. Integer division keeps each
      // switch to at most 50 labels.
      switch(group) {
        case 0: { return bindFirstGroup(component, view, localizedLayoutId, tag); }
        case 1: { return bindSecondGroup(component, view, localizedLayoutId, tag); }
        case 2: { return bindThirdGroup(component, view, localizedLayoutId, tag); }
      }
    }
    // Reached for an unknown id (index 0) and for any index whose group is not 0, 1 or 2.
    return null;
  }

  /**
   * Overload for a binding whose layout has several root views. It returns null for a null or
   * empty array. For a known layout it checks the first view's tag and throws on null. Every path
   * that does not throw ends in null, so none of this table's layouts is bound through this
   * overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Handling null and length 0 first is what keeps views[0] below in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; 0 means the id is not in the table.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; a null element at position 0 throws
      // NullPointerException here.
      final Object tag = views[0].getTag();
      // A known layout whose first root has no tag fails with the same exception and message as in
      // the single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both unknown ids and known ids with a tagged first view reach this null.
    return null;
  }

  /**
   * Builds the binding for indices 1 to 50, the values for which (index − 1) / 50 = 0. Each case
   * compares the tag with the one literal for its resource, "layout/<resource name>_0". On a match
   * it constructs a new binding from component and view. On a mismatch it throws
   * IllegalArgumentException naming the resource and the received tag. An index with no case
   * leaves the switch and returns null instead of throwing.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 1. The string literal is the receiver of equals, so a non-String tag or an
      // unexpected string just fails the match. For example "layout/activity_main_1" or an Integer
      // tag goes on to the throw below instead of causing an exception inside equals.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new app.ui.binding.ToolbarContentBinding(component, view);
        }
        // The tag is joined by string concatenation, so its toString() appears in the message,
        // e.g. "Received: layout/activity_main_1"; a null tag cannot arrive here because
        // getDataBinder rejects it first.
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // component and view are handed to the constructor as received; this method keeps no
      // reference to either and creates a new binding on every matching call.
      case  LAYOUT_DIALOGBODYADDFAVORITE: {
        if ("layout/dialog_body_add_favorite_0".equals(tag)) {
          return new TextFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_body_add_favorite is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBODYCVV: {
        if ("layout/dialog_body_cvv_0".equals(tag)) {
          return new app.ui.binding.PaymentCvvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_body_cvv is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARERESERVATION: {
        if ("layout/dialog_share_reservation_0".equals(tag)) {
          return new TextInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_reservation is invalid. Received: " + tag);
      }
      // Index 5; any tag other than "layout/fragment_account_deletion_0" is rejected, including
      // one for another layout that maps to the same binding class.
      case  LAYOUT_FRAGMENTACCOUNTDELETION: {
        if ("layout/fragment_account_deletion_0".equals(tag)) {
          return new app.ui.binding.ButtonBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_deletion is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDVISIT: {
        if ("layout/fragment_add_visit_0".equals(tag)) {
          return new RestaurantDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_visit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTATRESTAURANT: {
        if ("layout/fragment_at_restaurant_0".equals(tag)) {
          return new app.ui.binding.PermissionListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_at_restaurant is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBAG: {
        if ("layout/fragment_bag_0".equals(tag)) {
          return new CheckoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bag is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASKETREWARDSSELECTION: {
        if ("layout/fragment_basket_reward_selection_0".equals(tag)) {
          return new app.ui.binding.TumbleweedListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_basket_reward_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHECKIN: {
        if ("layout/fragment_check_in_0".equals(tag)) {
          return new app.ui.binding.ProfileEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_check_in is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONENTRY: {
        if ("layout/fragment_coupon_entry_0".equals(tag)) {
          return new FormFieldsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREDITCARDENTRY: {
        if ("layout/fragment_credit_card_entry_0".equals(tag)) {
          return new CheckoutFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_credit_card_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCUSTOMTIP: {
        if ("layout/fragment_custom_tip_0".equals(tag)) {
          return new PaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_custom_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVOPTIONS: {
        if ("layout/fragment_dev_options_0".equals(tag)) {
          return new app.ui.binding.LoyaltyPointsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dev_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGENERALWEBVIEW: {
        if ("layout/fragment_general_web_view_0".equals(tag)) {
          return new WebFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_general_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGETONTHELIST: {
        if ("layout/fragment_get_on_the_list_0".equals(tag)) {
          return new ReservationDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_get_on_the_list is invalid. Received: " + tag);
      }
      // Index 17. The literal follows the resource fragment_payment_gift_card_entry, matching the
      // sKeys key, and not the constant's shorter name.
      case  LAYOUT_FRAGMENTGIFTCARDENTRY: {
        if ("layout/fragment_payment_gift_card_entry_0".equals(tag)) {
          return new CardEntryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_gift_card_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHANDOFFCURBSIDE: {
        if ("layout/fragment_handoff_curbside_0".equals(tag)) {
          return new TitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_handoff_curbside is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHANDOFFDELIVERY: {
        if ("layout/fragment_handoff_delivery_0".equals(tag)) {
          return new RecyclerSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_handoff_delivery is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHANDOFFTIMESELECTION: {
        if ("layout/fragment_handoff_time_selection_0".equals(tag)) {
          return new TimeSelectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_handoff_time_selection is invalid. Received: " + tag);
      }
      // Index 21 → group 0. The accepted tag is also the sKeys key for R.layout.fragment_home, so
      // getLayoutId("layout/fragment_home_0") leads back to this same case.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new HomeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCATIONS: {
        if ("layout/fragment_locations_0".equals(tag)) {
          return new LocationDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_locations is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOLOCREDITCARDENTRY: {
        if ("layout/fragment_olo_credit_card_entry_0".equals(tag)) {
          return new PaymentCardFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_olo_credit_card_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPENTABLECONFIRMATION: {
        if ("layout/fragment_ot_confirmation_0".equals(tag)) {
          return new app.ui.binding.VideoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ot_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPENTABLECANCELED: {
        if ("layout/fragment_ot_canceled_0".equals(tag)) {
          return new DetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ot_canceled is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPTIONSENVIRONMENT: {
        if ("layout/fragment_options_environment_0".equals(tag)) {
          return new FormBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_options_environment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDER: {
        if ("layout/fragment_order_0".equals(tag)) {
          return new FulfillmentOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERCONFIRMATIONDETAILS: {
        if ("layout/fragment_order_confirmation_details_0".equals(tag)) {
          return new OrderConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_confirmation_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERHANDOFF: {
        if ("layout/fragment_order_hand_off_0".equals(tag)) {
          return new OrderSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_hand_off is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENT: {
        if ("layout/fragment_payment_0".equals(tag)) {
          return new CheckoutPaymentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTCONFIRMATION: {
        if ("layout/fragment_payment_confirmation_0".equals(tag)) {
          return new CardItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERMISSIONBACKGROUNDLOCATION: {
        if ("layout/fragment_permission_background_location_0".equals(tag)) {
          return new LocationPermissionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_permission_background_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERMISSIONFINELOCATION: {
        if ("layout/fragment_permission_fine_location_0".equals(tag)) {
          return new PermissionPromptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_permission_fine_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERMISSIONNOTIFICATION: {
        if ("layout/fragment_permission_notification_0".equals(tag)) {
          return new PermissionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_permission_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPICKERSELECTION: {
        if ("layout/fragment_picker_selection_0".equals(tag)) {
          return new QuantityPickerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_picker_selection is invalid. Received: " + tag);
      }
      // Index 36. The case label and the literal name different things, picker_layout being the
      // resource behind this index, so the tag to change when renaming is the literal, not the
      // constant.
      case  LAYOUT_FRAGMENTPICKERSELECTIONSPECIALRESERVATION: {
        if ("layout/picker_layout_0".equals(tag)) {
          return new ItemDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for picker_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTDETAIL: {
        if ("layout/fragment_product_detail_0".equals(tag)) {
          return new ProductDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESERVATIONCONFIRMATION: {
        if ("layout/fragment_reservation_confirmation_0".equals(tag)) {
          return new ReservationWaitlistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reservation_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESERVATIONDETAILS: {
        if ("layout/fragment_reservation_details_0".equals(tag)) {
          return new OrderDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reservation_details is invalid. Received: " + tag);
      }
      // Index 41. The tag uses location_details, plural; location_detail (index 109) has its own
      // case in bindThirdGroup.
      case  LAYOUT_FRAGMENTRESTAURANTDETAILS: {
        if ("layout/location_details_0".equals(tag)) {
          return new LocationHandOffBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for location_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREWARDS: {
        if ("layout/fragment_rewards_0".equals(tag)) {
          return new ListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rewards is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHEETFAVORITES: {
        if ("layout/fragment_sheet_favorites_0".equals(tag)) {
          return new FavoritesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sheet_favorites is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHEETRECENTS: {
        if ("layout/fragment_sheet_recents_0".equals(tag)) {
          return new RecentOrdersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sheet_recents is invalid. Received: " + tag);
      }
      // Index 46. The expected tag is "layout/bindings_0", the resource this index was put for.
      case  LAYOUT_FRAGMENTSTYLES: {
        if ("layout/bindings_0".equals(tag)) {
          return new PaymentMethodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bindings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABVIEWFAVORITES: {
        if ("layout/fragment_tab_view_favorites_0".equals(tag)) {
          return new FavoritesBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_view_favorites is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABVIEWMENU: {
        if ("layout/fragment_tab_view_menu_0".equals(tag)) {
          return new MenuSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_view_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABVIEWRECENTS: {
        if ("layout/fragment_tab_view_recents_0".equals(tag)) {
          return new RecentOrdersBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_view_recents is invalid. Received: " + tag);
      }
      // Index 50, the highest value this method can be given, since 51 already yields group 1.
      case  LAYOUT_FRAGMENTUSERADDRESSSEARCH: {
        if ("layout/fragment_user_address_search_0".equals(tag)) {
          return new ContentDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_address_search is invalid. Received: " + tag);
      }
    }
    // Reached only when the index has no case in this switch. A table entry without a case
    // therefore gives null from getDataBinder instead of an exception.
    return null;
  }

  /**
   * Builds the binding for indices 51 to 100, the values for which (index − 1) / 50 = 1, using the
   * same match-or-throw pattern as bindFirstGroup. The range is set by values, not by a count of
   * cases, so this switch holds fewer than 50 labels.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 52 is the lowest label in this switch; 52 and everything above it up to 100 arrive
      // here through (index − 1) / 50 = 1.
      case  LAYOUT_ITEMADDPRODUCT: {
        if ("layout/item_add_product_0".equals(tag)) {
          return new app.ui.binding.ActionButtonBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDRESTAURANT: {
        if ("layout/item_add_restaurant_0".equals(tag)) {
          return new app.ui.binding.ActionButtonBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_restaurant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAVAILABLEREWARDWITHICON: {
        if ("layout/item_available_reward_with_icon_0".equals(tag)) {
          return new app.ui.binding.TitleIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_available_reward_with_icon is invalid. Received: " + tag);
      }
      // Index 55; a tag from a neighbouring layout, e.g.
      // "layout/item_available_reward_with_icon_0", fails this equals and throws, even though that
      // tag belongs to this same group.
      case  LAYOUT_ITEMAVAILABLEREWARDS: {
        if ("layout/item_available_rewards_0".equals(tag)) {
          return new app.ui.binding.OrderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_available_rewards is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBAGPRODUCT: {
        if ("layout/item_bag_product_0".equals(tag)) {
          return new app.ui.binding.PromoCardBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bag_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBASKETQUALIFYINGREWARD: {
        if ("layout/item_basket_qualifying_reward_0".equals(tag)) {
          return new app.ui.binding.RadioChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_basket_qualifying_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCAROUSELOPTION: {
        if ("layout/item_carousel_option_0".equals(tag)) {
          return new app.ui.binding.OptionCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCAROUSELSIZEOPTION: {
        if ("layout/item_carousel_size_option_0".equals(tag)) {
          return new app.ui.binding.ItemOptionCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_size_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORIESITEMS: {
        if ("layout/item_categories_items_0".equals(tag)) {
          return new app.ui.binding.CategoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_categories_items is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORY: {
        if ("layout/item_category_0".equals(tag)) {
          return new app.ui.binding.MenuCategoriesBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYHORIZONTAL: {
        if ("layout/item_category_horizontal_0".equals(tag)) {
          return new app.ui.binding.CardTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYSEARCH: {
        if ("layout/item_category_search_0".equals(tag)) {
          return new app.ui.binding.MenuCategoriesBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHECKBOXOPTIONS: {
        if ("layout/item_checkbox_options_0".equals(tag)) {
          return new app.ui.binding.DietaryOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_checkbox_options is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDELIVERYPREDICTIONADDRESS: {
        if ("layout/item_delivery_prediction_address_0".equals(tag)) {
          return new app.ui.binding.StatusRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_delivery_prediction_address is invalid. Received: " + tag);
      }
      // Index 68. The expected tag follows the resource text_item, the one put for this index.
      case  LAYOUT_ITEMDISCLAIMER: {
        if ("layout/text_item_0".equals(tag)) {
          return new app.ui.binding.TextItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEDITDELIVERYADDRESS: {
        if ("layout/item_edit_delivery_address_0".equals(tag)) {
          return new app.ui.binding.ItemCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_delivery_address is invalid. Received: " + tag);
      }
      // Index 70 → (70 − 1) / 50 = 1; a new binding object is created on each call, so a caller
      // that binds the same view twice gets two objects.
      case  LAYOUT_ITEMFAVORITECARDITEM: {
        if ("layout/item_favorite_card_item_0".equals(tag)) {
          return new app.ui.binding.FavoritesBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAVORITEFOOTER: {
        if ("layout/item_favorite_footer_0".equals(tag)) {
          return new app.ui.binding.ImageTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAVORITEHEADER: {
        if ("layout/item_favorite_header_0".equals(tag)) {
          return new app.ui.binding.SimpleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAVORITEORDER: {
        if ("layout/item_favorite_order_0".equals(tag)) {
          return new app.ui.binding.ButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFAVORITEPRODUCT: {
        if ("layout/item_favorite_product_0".equals(tag)) {
          return new FavoriteProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYOUTGETONTHELIST: {
        if ("layout/item_layout_get_on_the_list_0".equals(tag)) {
          return new ActionButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_get_on_the_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOYALTYPOINTSCARDITEM: {
        if ("layout/item_loyalty_points_card_item_0".equals(tag)) {
          return new app.ui.binding.SpacerCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_loyalty_points_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOYALTYPOINTSSUBHEADER: {
        if ("layout/item_loyalty_points_subheader_0".equals(tag)) {
          return new app.ui.binding.TextPairBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_loyalty_points_subheader is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOYALTYUSERPOINTSACCUMULATION: {
        if ("layout/item_loyalty_user_points_accumulation_0".equals(tag)) {
          return new app.ui.binding.ProgressCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_loyalty_user_points_accumulation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMENUFAVORITECARDITEM: {
        if ("layout/item_menu_favorite_card_item_0".equals(tag)) {
          return new FavoriteMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_menu_favorite_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMENUFAVORITEFOOTER: {
        if ("layout/item_menu_favorite_footer_0".equals(tag)) {
          return new app.ui.binding.HeaderTextImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_menu_favorite_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMENUFAVORITEHEADER: {
        if ("layout/item_menu_favorite_header_0".equals(tag)) {
          return new app.ui.binding.SelectableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_menu_favorite_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMENUFAVORITEORDER: {
        if ("layout/item_menu_favorite_order_0".equals(tag)) {
          return new app.ui.binding.ActionButtonBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for item_menu_favorite_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPTIONGROUPCAROUSEL: {
        if ("layout/item_option_group_carousel_0".equals(tag)) {
          return new app.ui.binding.LeftCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_option_group_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERCONFIRMATIONPRODUCT: {
        if ("layout/item_order_confirmation_product_0".equals(tag)) {
          return new app.ui.binding.InfoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_confirmation_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERTYPE: {
        if ("layout/item_order_type_0".equals(tag)) {
          return new app.ui.binding.CardItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAGINGINDICATOR: {
        if ("layout/item_paging_indicator_0".equals(tag)) {
          return new ImageIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_paging_indicator is invalid. Received: " + tag);
      }
      // Index 92. The tag is "layout/list_item_base_0", the resource behind this index.
      case  LAYOUT_ITEMPLACES: {
        if ("layout/list_item_base_0".equals(tag)) {
          return new app.ui.binding.LocationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_base is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTMODIFIERDESCRIPTION: {
        if ("layout/item_product_modifier_description_0".equals(tag)) {
          return new app.ui.binding.RestaurantInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_modifier_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTMODIFIERIMAGE: {
        if ("layout/item_product_modifier_image_0".equals(tag)) {
          return new app.ui.binding.ImageTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_modifier_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTMODIFIERSPECIALINSTRUCTIONS: {
        if ("layout/item_product_modifier_special_instructions_0".equals(tag)) {
          return new app.ui.binding.DisclaimerFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_modifier_special_instructions is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTQUANTITY: {
        if ("layout/item_product_quantity_0".equals(tag)) {
          return new app.ui.binding.ActionButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_quantity is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRADIOOPTIONS: {
        if ("layout/item_radio_options_0".equals(tag)) {
          return new app.ui.binding.RadioGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_radio_options is invalid. Received: " + tag);
      }
      // Index 100, the last value for which (index − 1) / 50 = 1.
      case  LAYOUT_ITEMRECEIPTHEADER: {
        if ("layout/item_receipt_header_0".equals(tag)) {
          return new app.ui.binding.ProductItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_receipt_header is invalid. Received: " + tag);
      }
    }
    // Reached only when an index in 51..100 has no case here; getDataBinder passes that null on to
    // its caller.
    return null;
  }

  /**
   * Builds the binding for indices 101 to 150, the values for which (index − 1) / 50 = 2, with the
   * same tag check and exception as the other two bind methods. Its highest label is 141, so
   * values above that up to 150 return null.
   */
  private final ViewDataBinding bindThirdGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 105, the lowest label here; (105 − 1) / 50 = 2 routes it to this method.
      case  LAYOUT_ITEMRECENTSCARDITEM: {
        if ("layout/item_recents_card_item_0".equals(tag)) {
          return new RecentOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recents_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREORDERCARD: {
        if ("layout/item_reorder_card_0".equals(tag)) {
          return new ItemCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reorder_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREORDERCAROUSEL: {
        if ("layout/item_reorder_carousel_0".equals(tag)) {
          return new CarouselSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reorder_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRESTAURANTADDRESS: {
        if ("layout/item_restaurant_address_0".equals(tag)) {
          return new RestaurantInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_restaurant_address is invalid. Received: " + tag);
      }
      // Index 109. The tag uses location_detail, singular; "layout/location_details_0" belongs to
      // index 41 and is rejected here.
      case  LAYOUT_ITEMRESTAURANTLISTING: {
        if ("layout/location_detail_0".equals(tag)) {
          return new LocationDetailsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for location_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSAVEDDELIVERYADDRESS: {
        if ("layout/item_saved_delivery_address_0".equals(tag)) {
          return new ItemStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_saved_delivery_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIDECATEGORY: {
        if ("layout/item_side_category_0".equals(tag)) {
          return new ButtonRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_side_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIZEMODIFIERSELECTION: {
        if ("layout/item_size_modifier_selection_0".equals(tag)) {
          return new app.ui.binding.CarouselTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_size_modifier_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBOPTIONGROUP: {
        if ("layout/item_suboption_group_0".equals(tag)) {
          return new app.ui.binding.DetailListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_suboption_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEMPERATURESLIDER: {
        if ("layout/item_temperature_slider_0".equals(tag)) {
          return new SliderPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_temperature_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCLOSEDBANNER: {
        if ("layout/layout_closed_banner_0".equals(tag)) {
          return new app.ui.binding.RestaurantCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_closed_banner is invalid. Received: " + tag);
      }
      // Index 117. The literal keeps the leading underscore of _recentordercard_summary2; a tag
      // without it does not match.
      case  LAYOUT_LAYOUTCURRENTORDERANDRESERVATION: {
        if ("layout/_recentordercard_summary2_0".equals(tag)) {
          return new ReservationDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for _recentordercard_summary2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDINEREWARDS: {
        if ("layout/layout_dine_rewards_0".equals(tag)) {
          return new CardPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dine_rewards is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOYALTYCLICKITEM: {
        if ("layout/layout_loyalty_click_item_0".equals(tag)) {
          return new ActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loyalty_click_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOYALTYREWARDITEM: {
        if ("layout/layout_loyalty_reward_item_0".equals(tag)) {
          return new OrderTypeListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loyalty_reward_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAPRESTAURANTHOURS: {
        if ("layout/layout_map_restaurant_hours_0".equals(tag)) {
          return new HandOffStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_restaurant_hours is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTORDERCONFIRMATIONCHECKIN: {
        if ("layout/layout_order_confirmation_check_in_0".equals(tag)) {
          return new app.ui.binding.CardItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_order_confirmation_check_in is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTORDERCONFIRMATIONREQUESTPERMISSIONS: {
        if ("layout/layout_order_confirmation_request_permissions_0".equals(tag)) {
          return new app.ui.binding.CardActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_order_confirmation_request_permissions is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAYMENTMETHOD: {
        if ("layout/layout_payment_method_0".equals(tag)) {
          return new PaymentMethodBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_payment_method is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTOASTMESSAGE: {
        if ("layout/layout_toast_message_0".equals(tag)) {
          return new ToastBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toast_message is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTOOLBAR: {
        if ("layout/layout_toolbar_0".equals(tag)) {
          return new ToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
      }
      // Index 129; (129 − 1) / 50 = 2, so this case is in this method and not in bindSecondGroup.
      case  LAYOUT_LAYOUTTUMBLEWEEDEMPTYSTATE: {
        if ("layout/layout_tumbleweed_empty_state_0".equals(tag)) {
          return new app.ui.binding.StatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tumbleweed_empty_state is invalid. Received: " + tag);
      }
      case  LAYOUT_RECENTORDERDETAILS: {
        if ("layout/recent_order_details_0".equals(tag)) {
          return new app.ui.binding.TitleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recent_order_details is invalid. Received: " + tag);
      }
      case  LAYOUT_RECENTORDERLIST: {
        if ("layout/recent_order_list_0".equals(tag)) {
          return new RecentOrderListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recent_order_list is invalid. Received: " + tag);
      }
      case  LAYOUT_RECENTORDEROPTIONS: {
        if ("layout/recent_order_options_0".equals(tag)) {
          return new RecentOrdersBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for recent_order_options is invalid. Received: " + tag);
      }
      case  LAYOUT_RECENTORDERUNAVAILABLEDETAILS: {
        if ("layout/recent_order_unavailable_details_0".equals(tag)) {
          return new app.ui.binding.SingleTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for recent_order_unavailable_details is invalid. Received: " + tag);
      }
      case  LAYOUT_RECENTORDERUNAVAILABLEOPTIONS: {
        if ("layout/recent_order_unavailable_options_0".equals(tag)) {
          return new RecentOrdersBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for recent_order_unavailable_options is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERFRAGMENTHOME: {
        if ("layout/shimmer_fragment_home_0".equals(tag)) {
          return new ShimmerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIMMERFRAGMENTPRODUCTDETAILS: {
        if ("layout/shimmer_fragment_product_details_0".equals(tag)) {
          return new ShimmerLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shimmer_fragment_product_details is invalid. Received: " + tag);
      }
      // Index 139; (139 − 1) / 50 = 2.
      case  LAYOUT_TIPBUTTON: {
        if ("layout/tip_button_0".equals(tag)) {
          return new SelectableCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tip_button is invalid. Received: " + tag);
      }
      // Index 141 appears before 140. Java matches a switch by label value, so the order of cases
      // does not matter.
      case  LAYOUT_SPECIALRESERVATIONDETAILS: {
        if ("layout/special_reservation_details_0".equals(tag)) {
          return new app.ui.binding.RestaurantDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for special_reservation_details is invalid. Received: " + tag);
      }
      // Index 140; the expected tag is "layout/list_item_receipt_0", also the last key put in
      // sKeys.
      case  LAYOUT_LISTITEMRECEIPT: {
        if ("layout/list_item_receipt_0".equals(tag)) {
          return new app.ui.binding.ReservationActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_receipt is invalid. Received: " + tag);
      }
    }
    // Reached only for an index in 101..150 with no label here, such as 150; the null goes back to
    // getDataBinder's caller.
    return null;
  }

  /**
   * Gives the layout id for a root tag "layout/<layout name>_0", or 0 for a tag of no layout here;
   * DataBindingUtil.bind uses it for a view that was inflated without data binding.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early means a null tag never touches InnerLayoutIdLookup, so that class is not
    // initialized by this call. HashMap.get(null) would also give null here, since no null key is
    // put.
    if (tag == null) {
      return 0;
    }
    // Worked chain: "layout/fragment_home_0" → R.layout.fragment_home, which layoutIdToIndex maps
    // to 21. "layout/fragment_home_1" or any tag not put below → null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // first; 0 is the value for no layout in this module.
    return tmpVal == null ? 0 : tmpVal;
  }

  /** The only binding-resource id that has a name is BR._all (see com.normerio.BR). */
  @Override
  public String convertBrIdToString(int localId) {
    // The comparison is on the int value, so any id equal to BR._all gives "_all" and every other
    // id, known or not, gives null.
    return localId == com.normerio.BR._all ? "_all" : null;
  }

  /**
   * Holder for the tag-to-layout-id map. Java initializes a nested class on its first active use,
   * so this map is built the first time getLayoutId reads sKeys with a non-null tag, not when
   * DataBinderMapperImpl itself is loaded.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 139 up to 256 buckets, with a resize threshold of
     * 192 at the default load factor 0.75, so the 120 puts below never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(139);

    static {
      // Each key is the exact literal a bind method compares against, and each value is the same
      // R.layout id used as a key in layoutIdToIndex. So tag → id here and id → index there chain
      // to the index getDataBinder dispatches on. HashMap.put replaces a duplicate key and keeps
      // the later id.
      sKeys.put("layout/activity_main_0", com.normerio.R.layout.activity_main);
      sKeys.put("layout/dialog_body_add_favorite_0", com.normerio.R.layout.dialog_body_add_favorite);
      sKeys.put("layout/dialog_body_cvv_0", com.normerio.R.layout.dialog_body_cvv);
      sKeys.put("layout/dialog_share_reservation_0", com.normerio.R.layout.dialog_share_reservation);
      sKeys.put("layout/fragment_account_deletion_0", com.normerio.R.layout.fragment_account_deletion);
      sKeys.put("layout/fragment_add_visit_0", com.normerio.R.layout.fragment_add_visit);
      sKeys.put("layout/fragment_at_restaurant_0", com.normerio.R.layout.fragment_at_restaurant);
      sKeys.put("layout/fragment_bag_0", com.normerio.R.layout.fragment_bag);
      sKeys.put("layout/fragment_basket_reward_selection_0", com.normerio.R.layout.fragment_basket_reward_selection);
      sKeys.put("layout/fragment_check_in_0", com.normerio.R.layout.fragment_check_in);
      sKeys.put("layout/fragment_coupon_entry_0", com.normerio.R.layout.fragment_coupon_entry);
      sKeys.put("layout/fragment_credit_card_entry_0", com.normerio.R.layout.fragment_credit_card_entry);
      sKeys.put("layout/fragment_custom_tip_0", com.normerio.R.layout.fragment_custom_tip);
      sKeys.put("layout/fragment_dev_options_0", com.normerio.R.layout.fragment_dev_options);
      sKeys.put("layout/fragment_general_web_view_0", com.normerio.R.layout.fragment_general_web_view);
      sKeys.put("layout/fragment_get_on_the_list_0", com.normerio.R.layout.fragment_get_on_the_list);
      // Key and value both use the resource name fragment_payment_gift_card_entry; the index for
      // that id is 17.
      sKeys.put("layout/fragment_payment_gift_card_entry_0", com.normerio.R.layout.fragment_payment_gift_card_entry);
      sKeys.put("layout/fragment_handoff_curbside_0", com.normerio.R.layout.fragment_handoff_curbside);
      sKeys.put("layout/fragment_handoff_delivery_0", com.normerio.R.layout.fragment_handoff_delivery);
      sKeys.put("layout/fragment_handoff_time_selection_0", com.normerio.R.layout.fragment_handoff_time_selection);
      sKeys.put("layout/fragment_home_0", com.normerio.R.layout.fragment_home);
      sKeys.put("layout/fragment_locations_0", com.normerio.R.layout.fragment_locations);
      sKeys.put("layout/fragment_olo_credit_card_entry_0", com.normerio.R.layout.fragment_olo_credit_card_entry);
      sKeys.put("layout/fragment_ot_confirmation_0", com.normerio.R.layout.fragment_ot_confirmation);
      sKeys.put("layout/fragment_ot_canceled_0", com.normerio.R.layout.fragment_ot_canceled);
      sKeys.put("layout/fragment_options_environment_0", com.normerio.R.layout.fragment_options_environment);
      sKeys.put("layout/fragment_order_0", com.normerio.R.layout.fragment_order);
      sKeys.put("layout/fragment_order_confirmation_details_0", com.normerio.R.layout.fragment_order_confirmation_details);
      sKeys.put("layout/fragment_order_hand_off_0", com.normerio.R.layout.fragment_order_hand_off);
      sKeys.put("layout/fragment_payment_0", com.normerio.R.layout.fragment_payment);
      sKeys.put("layout/fragment_payment_confirmation_0", com.normerio.R.layout.fragment_payment_confirmation);
      sKeys.put("layout/fragment_permission_background_location_0", com.normerio.R.layout.fragment_permission_background_location);
      sKeys.put("layout/fragment_permission_fine_location_0", com.normerio.R.layout.fragment_permission_fine_location);
      sKeys.put("layout/fragment_permission_notification_0", com.normerio.R.layout.fragment_permission_notification);
      sKeys.put("layout/fragment_picker_selection_0", com.normerio.R.layout.fragment_picker_selection);
      // The picker_layout tag maps to the resource whose index is 36, matching its case in
      // bindFirstGroup.
      sKeys.put("layout/picker_layout_0", com.normerio.R.layout.picker_layout);
      sKeys.put("layout/fragment_product_detail_0", com.normerio.R.layout.fragment_product_detail);
      sKeys.put("layout/fragment_reservation_confirmation_0", com.normerio.R.layout.fragment_reservation_confirmation);
      sKeys.put("layout/fragment_reservation_details_0", com.normerio.R.layout.fragment_reservation_details);
      // location_details (plural) maps to the id whose index is 41; it is a separate key from
      // "layout/location_detail_0" below.
      sKeys.put("layout/location_details_0", com.normerio.R.layout.location_details);
      sKeys.put("layout/fragment_rewards_0", com.normerio.R.layout.fragment_rewards);
      sKeys.put("layout/fragment_sheet_favorites_0", com.normerio.R.layout.fragment_sheet_favorites);
      sKeys.put("layout/fragment_sheet_recents_0", com.normerio.R.layout.fragment_sheet_recents);
      // "layout/bindings_0" leads to index 46 through layoutIdToIndex.
      sKeys.put("layout/bindings_0", com.normerio.R.layout.bindings);
      sKeys.put("layout/fragment_tab_view_favorites_0", com.normerio.R.layout.fragment_tab_view_favorites);
      sKeys.put("layout/fragment_tab_view_menu_0", com.normerio.R.layout.fragment_tab_view_menu);
      sKeys.put("layout/fragment_tab_view_recents_0", com.normerio.R.layout.fragment_tab_view_recents);
      // Last key whose index (50) lies in the first range; the keys that follow lead to indices
      // handled by the other two bind methods.
      sKeys.put("layout/fragment_user_address_search_0", com.normerio.R.layout.fragment_user_address_search);
      sKeys.put("layout/item_add_product_0", com.normerio.R.layout.item_add_product);
      sKeys.put("layout/item_add_restaurant_0", com.normerio.R.layout.item_add_restaurant);
      sKeys.put("layout/item_available_reward_with_icon_0", com.normerio.R.layout.item_available_reward_with_icon);
      sKeys.put("layout/item_available_rewards_0", com.normerio.R.layout.item_available_rewards);
      sKeys.put("layout/item_bag_product_0", com.normerio.R.layout.item_bag_product);
      sKeys.put("layout/item_basket_qualifying_reward_0", com.normerio.R.layout.item_basket_qualifying_reward);
      sKeys.put("layout/item_carousel_option_0", com.normerio.R.layout.item_carousel_option);
      sKeys.put("layout/item_carousel_size_option_0", com.normerio.R.layout.item_carousel_size_option);
      sKeys.put("layout/item_categories_items_0", com.normerio.R.layout.item_categories_items);
      sKeys.put("layout/item_category_0", com.normerio.R.layout.item_category);
      sKeys.put("layout/item_category_horizontal_0", com.normerio.R.layout.item_category_horizontal);
      sKeys.put("layout/item_category_search_0", com.normerio.R.layout.item_category_search);
      sKeys.put("layout/item_checkbox_options_0", com.normerio.R.layout.item_checkbox_options);
      sKeys.put("layout/item_delivery_prediction_address_0", com.normerio.R.layout.item_delivery_prediction_address);
      // "layout/text_item_0" leads to index 68 in the second range.
      sKeys.put("layout/text_item_0", com.normerio.R.layout.text_item);
      sKeys.put("layout/item_edit_delivery_address_0", com.normerio.R.layout.item_edit_delivery_address);
      sKeys.put("layout/item_favorite_card_item_0", com.normerio.R.layout.item_favorite_card_item);
      sKeys.put("layout/item_favorite_footer_0", com.normerio.R.layout.item_favorite_footer);
      sKeys.put("layout/item_favorite_header_0", com.normerio.R.layout.item_favorite_header);
      sKeys.put("layout/item_favorite_order_0", com.normerio.R.layout.item_favorite_order);
      sKeys.put("layout/item_favorite_product_0", com.normerio.R.layout.item_favorite_product);
      sKeys.put("layout/item_layout_get_on_the_list_0", com.normerio.R.layout.item_layout_get_on_the_list);
      sKeys.put("layout/item_loyalty_points_card_item_0", com.normerio.R.layout.item_loyalty_points_card_item);
      sKeys.put("layout/item_loyalty_points_subheader_0", com.normerio.R.layout.item_loyalty_points_subheader);
      sKeys.put("layout/item_loyalty_user_points_accumulation_0", com.normerio.R.layout.item_loyalty_user_points_accumulation);
      sKeys.put("layout/item_menu_favorite_card_item_0", com.normerio.R.layout.item_menu_favorite_card_item);
      sKeys.put("layout/item_menu_favorite_footer_0", com.normerio.R.layout.item_menu_favorite_footer);
      sKeys.put("layout/item_menu_favorite_header_0", com.normerio.R.layout.item_menu_favorite_header);
      sKeys.put("layout/item_menu_favorite_order_0", com.normerio.R.layout.item_menu_favorite_order);
      sKeys.put("layout/item_option_group_carousel_0", com.normerio.R.layout.item_option_group_carousel);
      sKeys.put("layout/item_order_confirmation_product_0", com.normerio.R.layout.item_order_confirmation_product);
      sKeys.put("layout/item_order_type_0", com.normerio.R.layout.item_order_type);
      sKeys.put("layout/item_paging_indicator_0", com.normerio.R.layout.item_paging_indicator);
      // "layout/list_item_base_0" leads to index 92, handled by bindSecondGroup.
      sKeys.put("layout/list_item_base_0", com.normerio.R.layout.list_item_base);
      sKeys.put("layout/item_product_modifier_description_0", com.normerio.R.layout.item_product_modifier_description);
      sKeys.put("layout/item_product_modifier_image_0", com.normerio.R.layout.item_product_modifier_image);
      sKeys.put("layout/item_product_modifier_special_instructions_0", com.normerio.R.layout.item_product_modifier_special_instructions);
      sKeys.put("layout/item_product_quantity_0", com.normerio.R.layout.item_product_quantity);
      sKeys.put("layout/item_radio_options_0", com.normerio.R.layout.item_radio_options);
      sKeys.put("layout/item_receipt_header_0", com.normerio.R.layout.item_receipt_header);
      sKeys.put("layout/item_recents_card_item_0", com.normerio.R.layout.item_recents_card_item);
      sKeys.put("layout/item_reorder_card_0", com.normerio.R.layout.item_reorder_card);
      sKeys.put("layout/item_reorder_carousel_0", com.normerio.R.layout.item_reorder_carousel);
      sKeys.put("layout/item_restaurant_address_0", com.normerio.R.layout.item_restaurant_address);
      // Singular location_detail leads to index 109 in the third range, unlike the plural key
      // above.
      sKeys.put("layout/location_detail_0", com.normerio.R.layout.location_detail);
      sKeys.put("layout/item_saved_delivery_address_0", com.normerio.R.layout.item_saved_delivery_address);
      sKeys.put("layout/item_side_category_0", com.normerio.R.layout.item_side_category);
      sKeys.put("layout/item_size_modifier_selection_0", com.normerio.R.layout.item_size_modifier_selection);
      sKeys.put("layout/item_suboption_group_0", com.normerio.R.layout.item_suboption_group);
      sKeys.put("layout/item_temperature_slider_0", com.normerio.R.layout.item_temperature_slider);
      sKeys.put("layout/layout_closed_banner_0", com.normerio.R.layout.layout_closed_banner);
      // The key keeps the leading underscore of the resource _recentordercard_summary2 and leads
      // to index 117.
      sKeys.put("layout/_recentordercard_summary2_0", com.normerio.R.layout._recentordercard_summary2);
      sKeys.put("layout/layout_dine_rewards_0", com.normerio.R.layout.layout_dine_rewards);
      sKeys.put("layout/layout_loyalty_click_item_0", com.normerio.R.layout.layout_loyalty_click_item);
      sKeys.put("layout/layout_loyalty_reward_item_0", com.normerio.R.layout.layout_loyalty_reward_item);
      sKeys.put("layout/layout_map_restaurant_hours_0", com.normerio.R.layout.layout_map_restaurant_hours);
      sKeys.put("layout/layout_order_confirmation_check_in_0", com.normerio.R.layout.layout_order_confirmation_check_in);
      sKeys.put("layout/layout_order_confirmation_request_permissions_0", com.normerio.R.layout.layout_order_confirmation_request_permissions);
      sKeys.put("layout/layout_payment_method_0", com.normerio.R.layout.layout_payment_method);
      sKeys.put("layout/layout_toast_message_0", com.normerio.R.layout.layout_toast_message);
      sKeys.put("layout/layout_toolbar_0", com.normerio.R.layout.layout_toolbar);
      sKeys.put("layout/layout_tumbleweed_empty_state_0", com.normerio.R.layout.layout_tumbleweed_empty_state);
      sKeys.put("layout/recent_order_details_0", com.normerio.R.layout.recent_order_details);
      sKeys.put("layout/recent_order_list_0", com.normerio.R.layout.recent_order_list);
      sKeys.put("layout/recent_order_options_0", com.normerio.R.layout.recent_order_options);
      sKeys.put("layout/recent_order_unavailable_details_0", com.normerio.R.layout.recent_order_unavailable_details);
      sKeys.put("layout/recent_order_unavailable_options_0", com.normerio.R.layout.recent_order_unavailable_options);
      sKeys.put("layout/shimmer_fragment_home_0", com.normerio.R.layout.shimmer_fragment_home);
      sKeys.put("layout/shimmer_fragment_product_details_0", com.normerio.R.layout.shimmer_fragment_product_details);
      sKeys.put("layout/tip_button_0", com.normerio.R.layout.tip_button);
      // Put before list_item_receipt to match the order of the index table; insertion order has no
      // effect on HashMap lookups.
      sKeys.put("layout/special_reservation_details_0", com.normerio.R.layout.special_reservation_details);
      // Last of the 120 keys; a layout added to layoutIdToIndex needs a key here with the same
      // "_0" literal its case compares, or getLayoutId returns 0 for its tag.
      sKeys.put("layout/list_item_receipt_0", com.normerio.R.layout.list_item_receipt);
    }
  }
}
