/*
 * Edits a seller warehouse address inside one card. It inflates one of several region layouts,
 * fills the fields and the area selector from a Warehouse, and reads them back into a Warehouse
 * for saving or change checks. bindWarehouse must come first: its one-time initViews inflates the
 * layout and builds fieldsById, which validation, error display and padding all read. Text is
 * normalized as it is typed and validated when a field loses focus. A postcode edit pushes a
 * rebuilt Warehouse to the DataChangedListener. Error items carry string keys such as "post_code",
 * which findFieldByKey and keyForId map to and from view ids.
 */
package com.selralin.seller.business.sellerinfo.address.widget

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.viewbinding.ViewBinding
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.applyPadding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardEsBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardGbBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardSgBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressEditCardUsBinding
import com.selralin.seller.business.account.service.widget.PhoneInputEditText
import app.seller.enums.ErrorType
import app.seller.enums.TipsType
import pulsetag.TagStyle
import fieldtips.applyStyle
import fieldtips.clearTip
import fieldtips.setTipClick
import fieldtips.showTag
import inputfilter.RegexInputFilter
import java.util.Locale
import app.registry.ServiceRegistry
import logistics.data.District
import dimension.DimensionUtils as Rounding
import util.PairFactory
import app.datetime.SignalCodes
import router.RouteNavigator
import seller.MatchDistrictData
import seller.WarehouseTips
import seller.data.Warehouse
import seller.data.WarehouseGeo
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import analytics.events.TrackUtils
import app.res.ColorRes2
import app.ids.IconResources
import app.ids.StringRes2
import app.ids.ViewIds
import com.selralin.seller.business.user.service.IUserService
import validation.AddressFieldItem

/**
 * A vertical card whose layout is chosen once, on the first bindWarehouse call. Fields that a
 * region's layout lacks stay null, and every helper skips them through safe calls.
 */
class AddressEditCard(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

   /**
    * Two-argument constructor for XML inflation; it passes a style attribute of 0.
    */
   constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

   /**
    * Receives a freshly built Warehouse each time the postcode field loses focus; see
    * onFieldChanged.
    */
   interface DataChangedListener {
      fun onDataChanged(address: Warehouse)
   }

   companion object {
   }

   /**
    * Binding of the layout that inflateLayout chose; the MuxEditTextField children of its root
    * make up fieldsById.
    */
   private var binding: ViewBinding? = null

   private var nameField: MuxEditTextField? = null
   private var phoneField: AddressPhoneInputEditTextField? = null
   private var addressField: MuxEditTextField? = null  // detail
   private var areaSelectField: AreaSelectField? = null

   /**
    * Whatever the names say, cityField holds the zipcode and postCodeField the unit/floor value,
    * both in the bind helpers and in buildWarehouse.
    */
   private var cityField: MuxEditTextField? = null
    private var postCodeField: MuxEditTextField? = null

    private var dataChangedListener: DataChangedListener? = null

    /**
     * The warehouse last bound. buildWarehouse copies it so that properties the card does not edit
     * are kept, and hasUnsavedChanges compares against it.
     */
    private var warehouse: Warehouse? = null

    /**
     * Region id and name cached by bindRegion. buildWarehouse uses them as a single geo when there
     * is no area selector and the warehouse has no geos.
     */
    private var cachedGeoId: String? = null
    private var cachedGeoName: String? = null

    /**
     * Makes initViews inflate the layout and attach listeners only once, so later binds with
     * another region keep the first layout.
     */
    private var initialized = false

    /**
     * The first call decides the layout from the given warehouse's region, or from geoId when the
     * warehouse has none.
     */
    fun bindWarehouse(warehouse: Warehouse?, geoId: String?) {
        initViews(warehouse, geoId)
        if (warehouse != null) {
            // Assigned before the bind helpers run, because they all read this.warehouse rather
            // than the parameter.
            this.warehouse = warehouse
            bindDistricts()
            bindDetailAddress()
            bindNameField()
            bindPhone()
            bindCity()
            bindRegion(geoId)
            bindPostCode()
            updateAddressLabel()
        } else {
            // With no warehouse the fields keep their current contents; only the region name is
            // shown and cached for buildWarehouse.
            bindRegion(geoId)
        }
    }

    fun setDataChangedListener(dataChangedListener: DataChangedListener) {
        this.dataChangedListener = dataChangedListener
    }

    /**
     * Uses the pickup title when warehouseType matches the pickup kind's value; any other type,
     * null included, gets the return-address title.
     */
    private fun updateAddressLabel() {
        val type = warehouse?.warehouseType
        val resId = if (type == AddressCard.AddressKind.PICKUP_ADDRESS.value) {
            AddressCard.AddressKind.PICKUP_ADDRESS.titleRes
        } else {
            AddressCard.AddressKind.RETURN_ADDRESS.titleRes
        }
        addressLabel?.text = context.getString(resId)
    }

    /**
     * Applies each error item to the field matching its key. An item with an unknown key finds no
     * field and changes none.
     */
    fun showErrors(errors: List<AddressFieldItem>) {
        errors.forEach { item ->
            val field = findFieldByKey(item.key)
            when (item.errorType) {
                ErrorType.ERROR -> {
                    field?.run {
                        // An optional field shows the error only when it holds text, so an empty
                        // optional field is never flagged.
                        if (isOptional) {
                            val text = this.getText()
                            if (!text.isNullOrEmpty()) {
                                showErrorTips(item.message)
                            }
                        } else {
                            showErrorTips(item.message)
                        }
                    }
                }
                ErrorType.NOTICE_SUGGESTED -> {
                    // Builds the clickable apply link; clicking it writes the suggested message
                    // into the field and hides the notice.
                    val spansSequence = LinkTextBuilder()
                        .text(StringRes2.applySuggestion)
                        .spanFlags(61)
                        .onClick { showErrorDetail(field, item) }.color(ColorRes2.linkColor).build(context)
                    // The trailing %s is replaced by the link span, so one line shows the prefix,
                    // the suggested text and then the link.
                    val text =
                        TextFormatter.format(
                            context.getString(StringRes2.suggestionPrefix) + " " + item.message + " %s",
                            spansSequence as SpannableStringBuilder
                        )

                    field?.showNoticeTips(text)
                }
                ErrorType.NOTICE -> field?.showNoticeTips(item.message)
                else -> Unit
            }
            // fieldsById keeps layout order, so its last entry is the bottom field; a message
            // there adds 16dp of bottom padding to the card.
            val lastEntry = fieldsById?.entries?.lastOrNull()

            if (lastEntry?.value == field) {
                setBottomPaddingEnable(true)
            }

            val tips = item.subText
            if (tips != null && !tips.text.isNullOrEmpty()) {
                // Error tips get the negative style and notice tips the warning style; any other
                // type gets the default style.
                val tagStyle = when (tips.type) {
                    TipsType.Tag_ERROR -> TagStyle.NEGATIVE
                    TipsType.Tag_NOTICE -> TagStyle.WARNING
                    else -> TagStyle.DEFAULT
                }
                field?.showTag(tips.text!!, tagStyle)
                // Only a tip with a link becomes clickable; otherwise a click handler left by an
                // earlier call is removed.
                if (!tips.link.isNullOrEmpty()) {
                    field?.setTipClick { view ->
                        showTips(tips, view)
                    }
                } else {
                    field?.setTipClick(null)
                }
            } else {
                // An item without tip text clears any tag left over from an earlier call.
                field?.clearTip()
            }
        }
    }

    /**
     * Tracks the click under the tip's track name, then opens its link; null values become empty
     * strings.
     */
    private fun showTips(tips: WarehouseTips, view: View) {
        TrackUtils.trackClick(view, tips.trackName.orEmpty())
        RouteNavigator.open(tips.link.orEmpty())
    }

    /**
     * Click action of the suggestion link: it replaces the field's text with the suggested
     * message.
     */
    private fun showErrorDetail(field: MuxEditTextField?, item: AddressFieldItem) {
        field?.setText(item.message ?: "")
        field?.hideNoticeAndDivider()
    }

    private fun bindDetailAddress(overrideDetail: String? = null) {
        // overrideDetail, when given, beats the warehouse's detail; when both are null the field
        // gets an empty string.
        addressField?.setText(overrideDetail ?: warehouse?.detail.orEmpty())
    }

    fun hasUnsavedChanges(): Boolean {
        // isForChangeCheck makes geos come out empty, not as the cached region, when there is no
        // selector and no stored geos, so it matches the empty default below.
        val edited = buildWarehouse(true)
        return when {
            edited.geos != (this.warehouse?.geos ?: emptyList<WarehouseGeo>()) -> true
            edited.detail != (this.warehouse?.detail ?: "") -> true
            edited.zipcode != (this.warehouse?.zipcode ?: "") -> true
            edited.warehouseContactPeople != (this.warehouse?.warehouseContactPeople ?: "") -> true
            // The default is what buildWarehouse yields for an empty phone, so an untouched new
            // form counts as unchanged; for example, calling code 1 with no digits gives "(1)" on
            // both sides.
            edited.mobile != (this.warehouse?.mobile
                ?: "(${phoneField?.countryCode?.callingCode})") -> true
            edited.unitFloor != (this.warehouse?.unitFloor ?: "") -> true
            else -> false
        }
    }

    /**
     * Returns an item for every field whose input is not valid.
     */
    fun validateFields(): List<AddressFieldItem> {
        // Adds one item per invalid field, with its key and an empty message. The last field's
        // result also sets the bottom padding: added when invalid, removed when valid.
        val list = ArrayList<AddressFieldItem>()
        val entries = fieldsById?.entries
        entries?.forEachIndexed { index, entry ->
            val isValid = entry.value.validateInput()
            if (!isValid) {
                list.add(AddressFieldItem(keyForId(entry.value.id), "", null, null))
            }
            if (index == entries.size - 1) {
                setBottomPaddingEnable(!isValid)
            }
        }
        return list
    }

    fun hideAllErrors() {
        // Clears the error state and divider of every field without validating again.
        fieldsById?.entries?.forEach { it.value.hideErrorAndDivider() }
    }

   /**
    * MuxEditTextField children of the layout root keyed by view id, in layout order; null until
    * initViews runs.
    */
   private var fieldsById: Map<Int, MuxEditTextField>? = null
   private var layoutType: Int = 0  // 0=default/US/ES, 1=GB, 2=SG
   private var addressLabel: MuxTextView? = null
   /**
    * Set by inflateLayout; it supplies the message of each required field's non-blank rule, so it
    * must be filled before the loop in initViews.
    */
   private var hintIds: Map<Int, Int> = emptyMap()

    private fun initViews(warehouse: Warehouse?, geoId: String?) {
        if (initialized) return
        inflateLayout(warehouse, geoId)
        setBackgroundResource(IconResources.cardBackground)
        orientation = VERTICAL

        // Only direct children of the root are collected, so fields nested in other view groups
        // are left out of validation and error mapping.
        fieldsById = (binding?.root as ViewGroup).children
            .mapNotNull { it as? MuxEditTextField }
            .associateBy { it.id }

       // Configure common behavior
       fieldsById?.forEach { (id, field) ->
           val isLast = field == fieldsById?.values?.last()
           val hintRes = hintIds[id]
           // A required field with a message gets a single rule that fails on blank text; optional
           // fields get no rule here.
           if (!field.isOptional && hintRes != null) {
               field.inputRules = listOf(InputRule(context.getString(hintRes)) { !it.isBlank() })
           }

           // The phone and area fields keep their own look; every other field gets the shared
           // style.
           if (id != ViewIds.mobile && id != ViewIds.geos) {
               field.applyStyle()
           }

           // The phone's country code follows the seller's cached region and is locked; with no
           // region the field keeps its default code.
           if (id == ViewIds.mobile && field is PhoneInputEditText) {
               val regionCode =
                  ServiceRegistry.get(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
                     .getCachedCommonData(true)?.seller?.regionCode
               ServiceRegistry.get(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
                  .getCachedCommonData(true)?.seller?.regionCode
               if (!regionCode.isNullOrEmpty()) {
                  field.setCountryCodeByRegionCode(regionCode)
               }
               field.setCountryCodeSelectable(false)
           }
           if (isLast) {
               field.allowShowCorrectDivider = false
               field.hideDivider()
           }
           // Gaining focus clears the field's error and divider.
           field.doOnGainFocus {
               field.hideErrorAndDivider(isLast)
           }
           // Every text change passes through normalizeTextInput.
           field.setTextChangedAction {
               normalizeTextInput(id, field, it)
           }
           field.doOnLoseFocus {
               onFieldChanged(field, isLast, this@AddressEditCard, id)
           }
           // Fields other than the phone take multi-line text and show as many lines as needed;
           // normalizeTextInput strips the line breaks again.
           if (id != ViewIds.mobile) {
               field.input.maxLines = Int.MAX_VALUE
               field.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
           }

           // Free-text fields get two regex filters appended to the filters the input already has.
           if (id == ViewIds.detail || id == ViewIds.shopName ||
              id == ViewIds.postCode || id == ViewIds.unitFloor
           ) {
               field.input.filters =
                  field.input.filters.toMutableList().apply {
                     add(RegexInputFilter(RegexInputFilter.firstRegex()))
                     add(RegexInputFilter(RegexInputFilter.secondRegex()))
                  }.toTypedArray()
           }
       }

       initialized = true
   }

   /**
    * Reads the field's own text, not the editable passed in. Writing text back fires this action
    * again, but the second pass finds nothing to change, which ends the loop. For example, a
    * postcode of "ab1\n" becomes "AB1" with the cursor at 3.
    */
   private fun normalizeTextInput(
      id: Int,
      field: MuxEditTextField,
      editable: Editable?
   ) {
      val text = field.getText()?.toString() ?: ""
      val filteredText = text.replace("\n", "")
      if (id == ViewIds.postCode) {
         // Compares against the uppercased original, so either a lowercase letter or a line break
         // triggers the rewrite.
         if (filteredText != text.uppercase(Locale.getDefault())) {
            field.setText(filteredText.uppercase(Locale.getDefault()))
            field.setSelection(filteredText.length)
         }
      } else if (filteredText != text) {
         field.setText(filteredText)
         field.setSelection(filteredText.length)
      }
   }

   private fun onFieldChanged(
      field: MuxEditTextField,
      isLast: Boolean,
      card: AddressEditCard,
      id: Int
   ) {
      // Only the bottom field changes the card padding: 16dp when it is invalid, none when valid.
      val checkInputIsValid = field.validateInput()
      if (isLast) {
         card.setBottomPaddingEnable(!checkInputIsValid)
      }
      // Only a postcode edit notifies the listener, with the whole form rebuilt.
      if (id == ViewIds.postCode) {
         card.dataChangedListener?.onDataChanged(card.buildWarehouse())
      }
   }

   /**
    * Inflate the layout matching the warehouse's region, falling back to [geoId].
    */
   private fun inflateLayout(warehouse: Warehouse?, geoId: String?) {
      // A non-empty region id on the warehouse wins; otherwise geoId decides, and a null or
      // unmatched id falls to the default layout.
      val actualGeoId = warehouse?.geoIdL0.takeIf { !it.isNullOrEmpty() } ?: geoId
      val inflater = LayoutInflater.from(context)
      // Each branch sets only the fields its layout has, and the rest stay null; ES has no
      // postCodeField, and the default layout has neither cityField nor postCodeField.
      when (actualGeoId) {
          "6252001" -> { // US
             val us = SellerInfoAddressEditCardUsBinding.inflate(inflater, this)
             binding = us
             addressLabel = us.titleText
             nameField = us.firstEditField  // name
             phoneField = us.phoneField  // phone
             addressField = us.thirdEditField  // detail
             cityField = us.secondEditField  // zipcode
             postCodeField = us.fourthEditField  // unit floor
             // Set before initViews reads isOptional, so this field gets no required rule, and
             // showErrors flags it only when it holds text.
             postCodeField?.isOptional = true
             areaSelectField = us.areaField  // area
             layoutType = 0
          }
          "1880251" -> { // SG
             val sg = SellerInfoAddressEditCardSgBinding.inflate(inflater, this)
             binding = sg
             addressLabel = sg.titleText
             nameField = sg.firstEditField  // name
             phoneField = sg.phoneField  // phone
             addressField = sg.fourthEditField  // detail
             cityField = sg.thirdEditField  // zipcode
             postCodeField = sg.fifthEditField  // unit floor
             // Only this layout has a region text field, so the text that bindRegion writes
             // appears only here.
             regionField = sg.secondEditField  // region name
             layoutType = 2
          }
          "2510769" -> { // ES
             val es = SellerInfoAddressEditCardEsBinding.inflate(inflater, this)
             binding = es
             addressLabel = es.titleText
             nameField = es.firstEditField  // name
             phoneField = es.phoneField  // phone
             addressField = es.thirdEditField  // detail
             areaSelectField = es.areaField  // area
             cityField = es.secondEditField  // zipCode
             layoutType = 0
          }
          "2635167" -> { // GB
             val gb = SellerInfoAddressEditCardGbBinding.inflate(inflater, this)
             binding = gb
             addressLabel = gb.titleText
             nameField = gb.firstEditField  // name
             phoneField = gb.phoneField  // phone
             addressField = gb.thirdEditField  // detail
             areaSelectField = gb.areaField  // area
             cityField = gb.secondEditField  // zip
             layoutType = 1
          }
          else -> {
             val default = SellerInfoAddressEditCardBinding.inflate(inflater, this)
             binding = default
             addressLabel = default.etError
             nameField = default.etUsername
             phoneField = default.etPhone
             addressField = default.etDetail
             areaSelectField = default.tvRegion
             layoutType = 0
          }
       }

       // Built after inflation because it needs the resolved region: the US branch's id gets the
       // zip-code message, every other id the post-code message.
       hintIds =
           mapOf(
               PairFactory.of(ViewIds.geos, StringRes2.geosRequired),  // area
               PairFactory.of(ViewIds.detail, StringRes2.detailRequired),  // detail
               PairFactory.of(ViewIds.shopName, StringRes2.shopNameRequired),  // name
               PairFactory.of(ViewIds.mobile, StringRes2.mobileRequired),  // phone
               PairFactory.of(
                   ViewIds.postCode,
                   if (actualGeoId == "6252001") StringRes2.zipCodeRequired else StringRes2.postCodeRequired),  // postCode/zipcode
               PairFactory.of(ViewIds.unitFloor, StringRes2.unitFloorRequired))  // unitFloor
   }

    private fun setBottomPaddingEnable(enable: Boolean) {
        // 16dp is converted with the system display metrics and rounded, so a density of 2.0 gives
        // 32 px; disabling sets the bottom padding to 0.
        applyPadding(bottom = if (enable) {
          Rounding.round(TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP,
              16f,
              Resources.getSystem().displayMetrics)
          )
        } else 0)
    }

   /**
    * The inverse of keyForId; an unknown key gives no field, so showErrors skips that item's field
    * updates.
    */
   private fun findFieldByKey(key: String): MuxEditTextField? {
      val id =
         when (key) {
            "geos" -> ViewIds.geos
            "detail" -> ViewIds.detail
            "shop_name" -> ViewIds.shopName
            "mobile" -> ViewIds.mobile
            "post_code" -> ViewIds.postCode
            "unit_floor" -> ViewIds.unitFloor
            else -> null
         }
      return fieldsById?.get(id)
   }

   private fun keyForId(id: Int): String {
      // An unknown id gives an empty key.
      return when (id) {
         ViewIds.geos -> "geos"
         ViewIds.detail -> "detail"
         ViewIds.shopName -> "shop_name"
         ViewIds.mobile -> "mobile"
         ViewIds.postCode -> "post_code"
         ViewIds.unitFloor -> "unit_floor"
         else -> ""
      }
   }

   /**
    * Copies the bound warehouse so that properties the card does not show are kept, or builds a
    * new one; isForChangeCheck only changes the geo fallback.
    */
   fun buildWarehouse(isForChangeCheck: Boolean = false): Warehouse {
      // With an area selector, its selection wins even when it is empty. Without one, the stored
      // geos come first, then an empty list for change checks, then the region cached by
      // bindRegion.
      val selectedGeos =
         if (areaSelectField != null) {
            (areaSelectField!!.selectedDistricts ?: emptyList()).map { WarehouseGeo(it.geonameId, it.name) }
         } else {
            val warehouseGeos = this.warehouse?.geos
            if (!warehouseGeos.isNullOrEmpty()) {
               warehouseGeos
            } else if (isForChangeCheck) {
               emptyList()
            } else {
               listOf(WarehouseGeo(cachedGeoId, cachedGeoName))
            }
         }

      val detail = textOrDefault(addressField, warehouse?.detail)
      val receiverName = textOrDefault(nameField, warehouse?.warehouseContactPeople)
      val zipcode = textOrDefault(cityField, warehouse?.zipcode)
      val unitFloor = textOrDefault(postCodeField, warehouse?.unitFloor)
      // Phone digits come only from the field; the stored number is never a fallback.
      val mobileDigits = textOrDefault(phoneField, null)
      // Stored as "(callingCode)digits", the form bindPhone parses; code 1 with digits 5551234
      // gives "(1)5551234".
      val mobile = "(${phoneField?.countryCode?.callingCode})$mobileDigits"

      return warehouse?.copy(
          detail = detail,
          warehouseContactPeople = receiverName,
          mobile = mobile,
          zipcode = zipcode,
          geos = selectedGeos,
          unitFloor = unitFloor) ?: Warehouse(
          detail = detail,
          warehouseContactPeople = receiverName,
          mobile = mobile,
          zipcode = zipcode,
          geos = selectedGeos,
          unitFloor = unitFloor)
   }

   // The default only applies when there is no field at all.
   private fun textOrDefault(field: MuxEditTextField?, default: String?): String {
      // A field that exists but is empty yields "", which replaces the stored value.
      return if (field != null) field.getText()?.toString() ?: "" else default ?: ""
   }

   /**
    * Applies an address-match result by layout type. GB selects the matched districts when there
    * are any, SG writes the matched detail text, and other layouts ignore the result.
    */
   fun applyMatchedDistricts(matchDistrictData: MatchDistrictData?) {
      val geos =
         matchDistrictData?.geoIdNames?.map { group ->
            District(group.geoName, group.geoId)
         }
      val detail = matchDistrictData?.detail

      when (layoutType) {
         1 -> {
            if (!geos.isNullOrEmpty()) {
               areaSelectField?.selectedDistricts = geos
            }
         } // GB
         2 -> { // SG: detail is master
            if (detail != null) {
               addressField?.setText(detail)
            }
         }
      }
   }

   private fun bindCity() {
      // Writes the stored zipcode, or "" when it is null; the early return happens only when there
      // is no field to write to.
      cityField?.setText(warehouse?.zipcode ?: if (cityField != null) "" else return)
   }

   private fun bindPostCode() {
      // The same pattern for unit/floor, which this card keeps in postCodeField.
      postCodeField?.setText(warehouse?.unitFloor ?: if (postCodeField != null) "" else return)
   }

   // --- Bind helpers (shared across all layout types) ---

   private var regionField: MuxEditTextField? = null

   private fun bindRegion(geoId: String?) {
      // Looks the region id up in the SignalCodes map of string resources. A hit shows the name in
      // the region field and caches the id and name; no id or no entry leaves the cache as it was.
      val regionId = warehouse?.geoIdL0.takeIf { !it.isNullOrEmpty() } ?: geoId ?: return
      val resId = SignalCodes.instance.codes()[regionId]
      if (resId != null) {
         regionField?.setText(resources.getString(resId))
         cachedGeoName = resources.getString(resId)
         cachedGeoId = regionId
      } else return
   }

   private fun bindDistricts() {
      // Needs both stored geos and an area selector; each geo becomes a District built from its
      // name, then its id.
      val warehouseGeos = warehouse?.geos ?: return
      val selector = areaSelectField ?: return
      selector.selectedDistricts =
         warehouseGeos.map { geo -> District(geo.geoName, geo.geoId) }
   }

   private fun bindNameField() {
      // Writes the contact name, or "" when it is null.
      nameField?.setText(warehouse?.warehouseContactPeople ?: if (nameField != null) "" else return)
   }

    private fun bindPhone() {
        // Splits "(code)number", so "(1)5551234" sets country code 1 and the text 5551234. A null
        // or empty mobile leaves the phone field as it was.
        val mobile = warehouse?.mobile ?: return
        if (mobile.isNotEmpty()) {
            val countryCode = mobile.substringAfter("(").substringBefore(")")
            val phoneNumber = mobile.substringAfter(")")
            phoneField?.setCountryCodeByCallingCode(countryCode)
            phoneField?.setText(phoneNumber)
        }
    }
}
