/*
 * Resolves Android data-binding objects for this app's layouts by translating between three keys:
 * the layout resource id, a private index from 1 to 41, and the root view's tag string such as
 * "layout/item_salary_0". getDataBinder looks the resource id up in INTERNAL_LAYOUT_ID_LOOKUP and
 * switches on the resulting index. It then checks that the root view's tag equals the expected
 * string, and only then constructs the matching binding class. getLayoutId runs the other way,
 * from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString maps a small
 * numeric id to a name through InnerBrLookup. All tables are filled in static initializers and the
 * methods shown only read them, so the resource id, tag string and index for one layout must agree
 * across every table and the switch.
 */
package com.rennonix.yepin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.databinding.ActivityAddAnswerBindingImpl;
import com.rennonix.yepin.databinding.ActivityAnserBindingImpl;
import com.rennonix.yepin.databinding.ActivityAnswerRequestBindingImpl;
import com.rennonix.yepin.databinding.ActivityBindEnterpriseBindingImpl;
import com.rennonix.yepin.databinding.ActivityChooseEnterpriseServiceBindingImpl;
import com.rennonix.yepin.databinding.ActivityChoosePersonServiceBindingImpl;
import com.rennonix.yepin.databinding.ActivityEditUserBindingImpl;
import com.rennonix.yepin.databinding.ActivityMyAnserBindingImpl;
import com.rennonix.yepin.databinding.ActivityNewUserInformationBindingImpl;
import com.rennonix.yepin.databinding.ActivityTalentFilterBindingImpl;
import com.rennonix.yepin.databinding.ActivityTalentSearchBindingImpl;
import com.rennonix.yepin.databinding.ActivityTalentSearchResultBindingImpl;
import com.rennonix.yepin.databinding.ActivityUnbindEnterpriseBindingImpl;
import com.rennonix.yepin.databinding.ActivityWalletBindingImpl;
import com.rennonix.yepin.databinding.ActivityWorkFilterBindingImpl;
import com.rennonix.yepin.databinding.ActivityWorkSearchBindingImpl;
import com.rennonix.yepin.databinding.ActivityWorkSearchResultBindingImpl;
import com.rennonix.yepin.databinding.FragmentAlterMobileBindingImpl;
import com.rennonix.yepin.databinding.FragmentAlterPasswordBindingImpl;
import com.rennonix.yepin.databinding.FragmentMyBindingImpl;
import com.rennonix.yepin.databinding.FragmentPasswordLoginBindingImpl;
import com.rennonix.yepin.databinding.FragmentTalentBindingImpl;
import com.rennonix.yepin.databinding.FragmentTaskBindingImpl;
import com.rennonix.yepin.databinding.FragmentVerificationCodeBindingImpl;
import com.rennonix.yepin.databinding.FragmentWorkBindingImpl;
import com.rennonix.yepin.databinding.ItemAddressBindingImpl;
import com.rennonix.yepin.databinding.ItemAreaBindingImpl;
import com.rennonix.yepin.databinding.ItemChannelChoiceBindingImpl;
import com.rennonix.yepin.databinding.ItemDegreeBindingImpl;
import com.rennonix.yepin.databinding.ItemEnterpriseServiceBindingImpl;
import com.rennonix.yepin.databinding.ItemExperenceBindingImpl;
import com.rennonix.yepin.databinding.ItemIndustryBindingImpl;
import com.rennonix.yepin.databinding.ItemJobTypeBindingImpl;
import com.rennonix.yepin.databinding.ItemMineConayBindingImpl;
import com.rennonix.yepin.databinding.ItemMyChannelBindingImpl;
import com.rennonix.yepin.databinding.ItemMyGridBindingImpl;
import com.rennonix.yepin.databinding.ItemPersonServiceBindingImpl;
import com.rennonix.yepin.databinding.ItemSalaryBindingImpl;
import com.rennonix.yepin.databinding.ItemTaskMenuBindingImpl;
import com.rennonix.yepin.databinding.ItemUnitNatureBindingImpl;
import com.rennonix.yepin.databinding.ItemWantChannelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes run 1 to 41 without gaps and must stay unique and nonzero. Each one must appear
   * in three places: this constant, INTERNAL_LAYOUT_ID_LOOKUP and the switch in getDataBinder. A
   * layout left out of any of them never gets a binding.
   */
  private static final int LAYOUT_ACTIVITYADDANSWER = 1;

  private static final int LAYOUT_ACTIVITYANSER = 2;

  private static final int LAYOUT_ACTIVITYANSWERREQUEST = 3;

  private static final int LAYOUT_ACTIVITYBINDENTERPRISE = 4;

  private static final int LAYOUT_ACTIVITYCHOOSEENTERPRISESERVICE = 5;

  private static final int LAYOUT_ACTIVITYCHOOSEPERSONSERVICE = 6;

  private static final int LAYOUT_ACTIVITYEDITUSER = 7;

  private static final int LAYOUT_ACTIVITYMYANSER = 8;

  private static final int LAYOUT_ACTIVITYNEWUSERINFORMATION = 9;

  private static final int LAYOUT_ACTIVITYTALENTFILTER = 10;

  private static final int LAYOUT_ACTIVITYTALENTSEARCH = 11;

  private static final int LAYOUT_ACTIVITYTALENTSEARCHRESULT = 12;

  private static final int LAYOUT_ACTIVITYUNBINDENTERPRISE = 13;

  private static final int LAYOUT_ACTIVITYWALLET = 14;

  private static final int LAYOUT_ACTIVITYWORKFILTER = 15;

  private static final int LAYOUT_ACTIVITYWORKSEARCH = 16;

  private static final int LAYOUT_ACTIVITYWORKSEARCHRESULT = 17;

  private static final int LAYOUT_FRAGMENTALTERMOBILE = 18;

  private static final int LAYOUT_FRAGMENTALTERPASSWORD = 19;

  private static final int LAYOUT_FRAGMENTMY = 20;

  private static final int LAYOUT_FRAGMENTPASSWORDLOGIN = 21;

  private static final int LAYOUT_FRAGMENTTALENT = 22;

  private static final int LAYOUT_FRAGMENTTASK = 23;

  private static final int LAYOUT_FRAGMENTVERIFICATIONCODE = 24;

  private static final int LAYOUT_FRAGMENTWORK = 25;

  private static final int LAYOUT_ITEMADDRESS = 26;

  private static final int LAYOUT_ITEMAREA = 27;

  private static final int LAYOUT_ITEMCHANNELCHOICE = 28;

  private static final int LAYOUT_ITEMDEGREE = 29;

  private static final int LAYOUT_ITEMENTERPRISESERVICE = 30;

  private static final int LAYOUT_ITEMEXPERENCE = 31;

  private static final int LAYOUT_ITEMINDUSTRY = 32;

  private static final int LAYOUT_ITEMJOBTYPE = 33;

  private static final int LAYOUT_ITEMMYCHANNEL = 34;

  private static final int LAYOUT_ITEMMYGRID = 35;

  private static final int LAYOUT_ITEMPERSONSERVICE = 36;

  private static final int LAYOUT_ITEMSALARY = 37;

  private static final int LAYOUT_ITEMTASKMENU = 38;

  private static final int LAYOUT_ITEMUNITNATURE = 39;

  private static final int LAYOUT_ITEMWANTCHANNEL = 40;

  /**
   * LAYOUT_ITEMMINECONAY takes 41 even though it sorts by name before several other item layouts;
   * only the numeric value matters to the switch and the lookup, so appending a new layout with
   * the next free value, 42, leaves every existing index unchanged.
   */
  private static final int LAYOUT_ITEMMINECONAY = 41;

  // Maps a layout resource id to its local index in getDataBinder's switch.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // The static block runs once, when the class is initialized, which happens before any instance
    // method below can read the table, so every lookup sees all 41 entries. Each key is an
    // R.layout resource id and each value is one of the constants above, with no value used twice,
    // so no two resource ids can reach the same case of the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_answer, LAYOUT_ACTIVITYADDANSWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_anser, LAYOUT_ACTIVITYANSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_answer_request, LAYOUT_ACTIVITYANSWERREQUEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_enterprise, LAYOUT_ACTIVITYBINDENTERPRISE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_enterprise_service, LAYOUT_ACTIVITYCHOOSEENTERPRISESERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_person_service, LAYOUT_ACTIVITYCHOOSEPERSONSERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_user, LAYOUT_ACTIVITYEDITUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_anser, LAYOUT_ACTIVITYMYANSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_user_information, LAYOUT_ACTIVITYNEWUSERINFORMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_talent_filter, LAYOUT_ACTIVITYTALENTFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_talent_search, LAYOUT_ACTIVITYTALENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_talent_search_result, LAYOUT_ACTIVITYTALENTSEARCHRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unbind_enterprise, LAYOUT_ACTIVITYUNBINDENTERPRISE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet, LAYOUT_ACTIVITYWALLET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_work_filter, LAYOUT_ACTIVITYWORKFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_work_search, LAYOUT_ACTIVITYWORKSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_work_search_result, LAYOUT_ACTIVITYWORKSEARCHRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alter_mobile, LAYOUT_FRAGMENTALTERMOBILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alter_password, LAYOUT_FRAGMENTALTERPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_login, LAYOUT_FRAGMENTPASSWORDLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talent, LAYOUT_FRAGMENTTALENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task, LAYOUT_FRAGMENTTASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verification_code, LAYOUT_FRAGMENTVERIFICATIONCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_work, LAYOUT_FRAGMENTWORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address, LAYOUT_ITEMADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_area, LAYOUT_ITEMAREA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_choice, LAYOUT_ITEMCHANNELCHOICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_degree, LAYOUT_ITEMDEGREE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_enterprise_service, LAYOUT_ITEMENTERPRISESERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_experence, LAYOUT_ITEMEXPERENCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_industry, LAYOUT_ITEMINDUSTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_job_type, LAYOUT_ITEMJOBTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_channel, LAYOUT_ITEMMYCHANNEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_grid, LAYOUT_ITEMMYGRID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_person_service, LAYOUT_ITEMPERSONSERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_salary, LAYOUT_ITEMSALARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_menu, LAYOUT_ITEMTASKMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unit_nature, LAYOUT_ITEMUNITNATURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_want_channel, LAYOUT_ITEMWANTCHANNEL);
        // SparseIntArray.put replaces the value for a key that is already present, so listing the
        // same resource id twice would silently keep only the later index instead of failing.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_conay, LAYOUT_ITEMMINECONAY);
  }

  /**
   * Lists the mappers this one depends on: exactly two, the androidx base-adapters mapper and the
   * one from the com.chad.library package. A new list and new mapper instances are built on every
   * call, and the capacity of 2 matches the two adds that follow.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fully qualified names are required here because both dependencies share the simple name
    // DataBinderMapperImpl with this class, so importing them would clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The resource id passes through
   * INTERNAL_LAYOUT_ID_LOOKUP to a local index, and an id not in the table returns null without
   * the view being examined. For a known id, the view's tag must be non-null and equal the exact
   * string for that layout; otherwise an exception is thrown rather than a binding of the wrong
   * class being returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which is why 0 can't be a layout index: 0
    // has to mean that the id is not one of the layouts handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every index in the table lies between 1 and 41, so this test passes for each known id and
    // fails only for the 0 that marks a missing one.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so a view passed with an unknown layout id is
      // never tag-checked and simply yields null.
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException, separate from the
      // IllegalArgumentException used below for a tag that is present but does not match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The cases cover every index from 1 to 41. An index in the table with no matching case
      // would fall through and return null.
      switch(localizedLayoutId) {
        // Every case has the same shape: compare the tag to one literal, construct the binding on
        // a match, and throw otherwise. Putting the literal first means String.equals decides the
        // match, so a tag that is not a String, or a String differing in any character such as
        // "layout/activity_add_answer_1", fails and reaches the throw.
        case  LAYOUT_ACTIVITYADDANSWER: {
          // The accepted tag is the R.layout name with a "layout/" prefix and a "_0" suffix, the
          // same string that InnerLayoutIdLookup maps back to R.layout.activity_add_answer.
          if ("layout/activity_add_answer_0".equals(tag)) {
            return new ActivityAddAnswerBindingImpl(component, view);
          }
          // The message names the expected layout and appends the tag that actually arrived, so
          // both sides of a mismatch appear in the exception text.
          throw new IllegalArgumentException("The tag for activity_add_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANSER: {
          if ("layout/activity_anser_0".equals(tag)) {
            return new ActivityAnserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANSWERREQUEST: {
          if ("layout/activity_answer_request_0".equals(tag)) {
            return new ActivityAnswerRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_answer_request is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDENTERPRISE: {
          if ("layout/activity_bind_enterprise_0".equals(tag)) {
            return new ActivityBindEnterpriseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_enterprise is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEENTERPRISESERVICE: {
          if ("layout/activity_choose_enterprise_service_0".equals(tag)) {
            return new ActivityChooseEnterpriseServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_enterprise_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEPERSONSERVICE: {
          if ("layout/activity_choose_person_service_0".equals(tag)) {
            return new ActivityChoosePersonServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_person_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITUSER: {
          if ("layout/activity_edit_user_0".equals(tag)) {
            return new ActivityEditUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYANSER: {
          if ("layout/activity_my_anser_0".equals(tag)) {
            return new ActivityMyAnserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_anser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWUSERINFORMATION: {
          if ("layout/activity_new_user_information_0".equals(tag)) {
            return new ActivityNewUserInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_user_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTALENTFILTER: {
          if ("layout/activity_talent_filter_0".equals(tag)) {
            return new ActivityTalentFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_talent_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTALENTSEARCH: {
          if ("layout/activity_talent_search_0".equals(tag)) {
            return new ActivityTalentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_talent_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTALENTSEARCHRESULT: {
          if ("layout/activity_talent_search_result_0".equals(tag)) {
            return new ActivityTalentSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_talent_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUNBINDENTERPRISE: {
          if ("layout/activity_unbind_enterprise_0".equals(tag)) {
            return new ActivityUnbindEnterpriseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_unbind_enterprise is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLET: {
          if ("layout/activity_wallet_0".equals(tag)) {
            return new ActivityWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORKFILTER: {
          if ("layout/activity_work_filter_0".equals(tag)) {
            return new ActivityWorkFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_work_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORKSEARCH: {
          if ("layout/activity_work_search_0".equals(tag)) {
            return new ActivityWorkSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_work_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORKSEARCHRESULT: {
          if ("layout/activity_work_search_result_0".equals(tag)) {
            return new ActivityWorkSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_work_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALTERMOBILE: {
          if ("layout/fragment_alter_mobile_0".equals(tag)) {
            return new FragmentAlterMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alter_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALTERPASSWORD: {
          if ("layout/fragment_alter_password_0".equals(tag)) {
            return new FragmentAlterPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alter_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDLOGIN: {
          if ("layout/fragment_password_login_0".equals(tag)) {
            return new FragmentPasswordLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTALENT: {
          if ("layout/fragment_talent_0".equals(tag)) {
            return new FragmentTalentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_talent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASK: {
          if ("layout/fragment_task_0".equals(tag)) {
            return new FragmentTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERIFICATIONCODE: {
          if ("layout/fragment_verification_code_0".equals(tag)) {
            return new FragmentVerificationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verification_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORK: {
          if ("layout/fragment_work_0".equals(tag)) {
            return new FragmentWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work is invalid. Received: " + tag);
        }
        // Example: getDataBinder(component, view, R.layout.item_address) looks up index 26, lands
        // here, and with a tag of "layout/item_address_0" returns an ItemAddressBindingImpl; the
        // same view passed with R.layout.item_area instead reaches case 27 and throws, since its
        // tag is not "layout/item_area_0".
        case  LAYOUT_ITEMADDRESS: {
          if ("layout/item_address_0".equals(tag)) {
            return new ItemAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAREA: {
          if ("layout/item_area_0".equals(tag)) {
            return new ItemAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_area is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELCHOICE: {
          if ("layout/item_channel_choice_0".equals(tag)) {
            return new ItemChannelChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEGREE: {
          if ("layout/item_degree_0".equals(tag)) {
            return new ItemDegreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_degree is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENTERPRISESERVICE: {
          if ("layout/item_enterprise_service_0".equals(tag)) {
            return new ItemEnterpriseServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_enterprise_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXPERENCE: {
          if ("layout/item_experence_0".equals(tag)) {
            return new ItemExperenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_experence is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINDUSTRY: {
          if ("layout/item_industry_0".equals(tag)) {
            return new ItemIndustryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_industry is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOBTYPE: {
          if ("layout/item_job_type_0".equals(tag)) {
            return new ItemJobTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_job_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYCHANNEL: {
          if ("layout/item_my_channel_0".equals(tag)) {
            return new ItemMyChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYGRID: {
          if ("layout/item_my_grid_0".equals(tag)) {
            return new ItemMyGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERSONSERVICE: {
          if ("layout/item_person_service_0".equals(tag)) {
            return new ItemPersonServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_person_service is invalid. Received: " + tag);
        }
        // Example of a failing call: a view tagged "layout/item_salary_0" but passed with
        // R.layout.item_degree reaches case 29 instead and throws "The tag for item_degree is
        // invalid. Received: layout/item_salary_0".
        case  LAYOUT_ITEMSALARY: {
          if ("layout/item_salary_0".equals(tag)) {
            return new ItemSalaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_salary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKMENU: {
          if ("layout/item_task_menu_0".equals(tag)) {
            return new ItemTaskMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUNITNATURE: {
          if ("layout/item_unit_nature_0".equals(tag)) {
            return new ItemUnitNatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_unit_nature is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWANTCHANNEL: {
          if ("layout/item_want_channel_0".equals(tag)) {
            return new ItemWantChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_want_channel is invalid. Received: " + tag);
        }
        // This case comes last, just as its index does, but the order of cases has no effect on
        // which one runs; only the value of the constant does.
        case  LAYOUT_ITEMMINECONAY: {
          if ("layout/item_mine_conay_0".equals(tag)) {
            return new ItemMineConayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_conay is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP; for any id that is in it,
    // the case for its index has already returned a binding or thrown.
    return null;
  }

  /**
   * Multi-view overload. A null or empty array returns null at once. For a known layout id, only
   * the first view's tag is checked, and a null tag throws; on every other path, including a known
   * id with a non-null tag, the method returns null and constructs no binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check has to come before views[0] is read below, which would otherwise throw
    // ArrayIndexOutOfBoundsException on a zero-length array.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view overload: 0 means the id is not one of the 41
    // layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the tags on the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // This is the same check and exception as in the single-view overload, and it is the only
        // way this overload signals a problem.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root view's tag string back to its layout resource id through InnerLayoutIdLookup. A
   * null tag, or one not in the table, returns 0, the same value that getDataBinder's lookup
   * treats as "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing tmpVal without the null test would throw NullPointerException for an unknown tag;
    // the ternary turns that case into 0. Example: "layout/item_salary_0" gives
    // R.layout.item_salary, while "layout/item_salary_1" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a numeric id in InnerBrLookup: for example, 3 gives "viewModel"
   * and 0 gives "_all". An id outside 0 to 3 returns null, because SparseArray.get yields null for
   * a missing key and no default is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the fixed id-to-name table read by convertBrIdToString; its own static block fills it
   * once, when this nested class is first used.
   */
  public static class InnerBrLookup {
    /**
     * 4 is only the starting capacity, matching the four puts below; the SparseArray can still
     * grow past it.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Ids 0 to 3 are consecutive and each maps to a distinct name, so convertBrIdToString
      // returns a name for exactly this range.
      sKeys.put(0, "_all");
      sKeys.put(1, "enterprise");
      sKeys.put(2, "enterpriseInfo");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Fixed table from tag string to layout resource id. It holds the same 41 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag instead of by id.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 41 is only the starting capacity of the HashMap. It does not cap how many entries the map
     * can hold.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Each key here must be the same literal that the matching case in getDataBinder compares
      // against, and each value must be the same R.layout id that is put into
      // INTERNAL_LAYOUT_ID_LOOKUP. A tag resolved here then leads to the case that accepts that
      // very tag. Example: "layout/fragment_my_0" gives R.layout.fragment_my, which maps to index
      // 20, whose case accepts "layout/fragment_my_0".
      sKeys.put("layout/activity_add_answer_0", com.rennonix.yepin.R.layout.activity_add_answer);
      sKeys.put("layout/activity_anser_0", com.rennonix.yepin.R.layout.activity_anser);
      sKeys.put("layout/activity_answer_request_0", com.rennonix.yepin.R.layout.activity_answer_request);
      sKeys.put("layout/activity_bind_enterprise_0", com.rennonix.yepin.R.layout.activity_bind_enterprise);
      sKeys.put("layout/activity_choose_enterprise_service_0", com.rennonix.yepin.R.layout.activity_choose_enterprise_service);
      sKeys.put("layout/activity_choose_person_service_0", com.rennonix.yepin.R.layout.activity_choose_person_service);
      sKeys.put("layout/activity_edit_user_0", com.rennonix.yepin.R.layout.activity_edit_user);
      sKeys.put("layout/activity_my_anser_0", com.rennonix.yepin.R.layout.activity_my_anser);
      sKeys.put("layout/activity_new_user_information_0", com.rennonix.yepin.R.layout.activity_new_user_information);
      sKeys.put("layout/activity_talent_filter_0", com.rennonix.yepin.R.layout.activity_talent_filter);
      sKeys.put("layout/activity_talent_search_0", com.rennonix.yepin.R.layout.activity_talent_search);
      sKeys.put("layout/activity_talent_search_result_0", com.rennonix.yepin.R.layout.activity_talent_search_result);
      sKeys.put("layout/activity_unbind_enterprise_0", com.rennonix.yepin.R.layout.activity_unbind_enterprise);
      sKeys.put("layout/activity_wallet_0", com.rennonix.yepin.R.layout.activity_wallet);
      sKeys.put("layout/activity_work_filter_0", com.rennonix.yepin.R.layout.activity_work_filter);
      sKeys.put("layout/activity_work_search_0", com.rennonix.yepin.R.layout.activity_work_search);
      sKeys.put("layout/activity_work_search_result_0", com.rennonix.yepin.R.layout.activity_work_search_result);
      sKeys.put("layout/fragment_alter_mobile_0", com.rennonix.yepin.R.layout.fragment_alter_mobile);
      sKeys.put("layout/fragment_alter_password_0", com.rennonix.yepin.R.layout.fragment_alter_password);
      sKeys.put("layout/fragment_my_0", com.rennonix.yepin.R.layout.fragment_my);
      sKeys.put("layout/fragment_password_login_0", com.rennonix.yepin.R.layout.fragment_password_login);
      sKeys.put("layout/fragment_talent_0", com.rennonix.yepin.R.layout.fragment_talent);
      sKeys.put("layout/fragment_task_0", com.rennonix.yepin.R.layout.fragment_task);
      sKeys.put("layout/fragment_verification_code_0", com.rennonix.yepin.R.layout.fragment_verification_code);
      sKeys.put("layout/fragment_work_0", com.rennonix.yepin.R.layout.fragment_work);
      sKeys.put("layout/item_address_0", com.rennonix.yepin.R.layout.item_address);
      sKeys.put("layout/item_area_0", com.rennonix.yepin.R.layout.item_area);
      sKeys.put("layout/item_channel_choice_0", com.rennonix.yepin.R.layout.item_channel_choice);
      sKeys.put("layout/item_degree_0", com.rennonix.yepin.R.layout.item_degree);
      sKeys.put("layout/item_enterprise_service_0", com.rennonix.yepin.R.layout.item_enterprise_service);
      sKeys.put("layout/item_experence_0", com.rennonix.yepin.R.layout.item_experence);
      sKeys.put("layout/item_industry_0", com.rennonix.yepin.R.layout.item_industry);
      sKeys.put("layout/item_job_type_0", com.rennonix.yepin.R.layout.item_job_type);
      sKeys.put("layout/item_my_channel_0", com.rennonix.yepin.R.layout.item_my_channel);
      sKeys.put("layout/item_my_grid_0", com.rennonix.yepin.R.layout.item_my_grid);
      sKeys.put("layout/item_person_service_0", com.rennonix.yepin.R.layout.item_person_service);
      sKeys.put("layout/item_salary_0", com.rennonix.yepin.R.layout.item_salary);
      sKeys.put("layout/item_task_menu_0", com.rennonix.yepin.R.layout.item_task_menu);
      sKeys.put("layout/item_unit_nature_0", com.rennonix.yepin.R.layout.item_unit_nature);
      sKeys.put("layout/item_want_channel_0", com.rennonix.yepin.R.layout.item_want_channel);
      // HashMap.put replaces the value for a repeated key, so adding a layout under an existing
      // tag string would silently redirect that tag to the new id rather than fail.
      sKeys.put("layout/item_mine_conay_0", com.rennonix.yepin.R.layout.item_mine_conay);
    }
  }
}
