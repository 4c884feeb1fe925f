/*
 * Models one homepage response: lists of menus, videos, sounds, hashtags, learning tips and
 * campaign banners, several optional page components, an enum-valued stage, scene and page type,
 * an ordered list of section types and an optional version number, each bound to a JSON key
 * through SerializedName. writeToParcel flattens the object into a Parcel field by field, handing
 * each nested item to that item's own writeToParcel. ParcelCreator.createFromParcel reads the same
 * sequence back and rebuilds the object through the positional constructor. Writer and reader
 * share nothing but the stream layout, so they must change together.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.HomeSectionType
import app.codes.MarketingPageType
import app.codes.SellerStage
import codes.VideoScene
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Every property has a default, so an instance built with defaults has empty lists and null
 * objects. Written to a Parcel, such an instance is 19 ints of value 0: seven list counts plus
 * twelve presence flags. Serializable also needs every nested property type to be serializable
 * when written, or Java serialization throws NotSerializableException.
 */
data class GetAppVideoHomepageData(
    @SerializedName("menus")
    val menus: List<MenuInfo> = listOf(),
    @SerializedName("seller_stage")
    val sellerStage: SellerStage? = null,
    @SerializedName("videos")
    val videos: List<Video> = listOf(),
    @SerializedName("sounds")
    val sounds: List<SoundInfo> = listOf(),
    @SerializedName("hashtags")
    val hashtags: List<HashtagInfo> = listOf(),
    @SerializedName("learning_tips")
    val learningTips: List<LearningTip> = listOf(),
    @SerializedName("video_scene")
    val videoScene: VideoScene? = null,
    @SerializedName("campaign_banner")
    val campaignBanner: List<CampaignBanner> = listOf(),
    @SerializedName("tooling_entry_point_component")
    val toolingEntryPointComponent: ToolingEntryPointComponent? = null,
    @SerializedName("hero_component")
    val heroComponent: HeroComponent? = null,
    @SerializedName("footer_component")
    val footerComponent: FooterComponent? = null,
    @SerializedName("guidance_component")
    val guidanceComponent: GuidanceComponent? = null,
    @SerializedName("tool_tips_component")
    val toolTipsComponent: ToolingComponent? = null,
    @SerializedName("inspiration_video_component")
    val inspirationVideoComponent: InspirationVideoComponent? = null,
    @SerializedName("seller_success_story_component")
    val sellerSuccessStoryComponent: SellerSuccessStoryComponent? = null,
    @SerializedName("education_component")
    val educationComponent: EducationComponent? = null,
    @SerializedName("seller_page_type")
    val sellerPageType: MarketingPageType? = null,
    @SerializedName("component_types")
    val componentTypes: List<HomeSectionType> = listOf(),
    @SerializedName("homepage_version")
    val homepageVersion: Int? = null,
): Parcelable, Serializable {
    // Returns 0 no matter what, declaring no file descriptors in the written contents; the nested
    // items' own describeContents results are not combined in.
    override fun describeContents(): Int {
        return 0
    }

    // Field order here is the wire format and must match createFromParcel exactly, since Parcel
    // has no field names. Inserting, removing or reordering one write shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Lists are written as a count followed by each element, so an empty list costs one int
        // (0) and is read back as an empty list, never null.
        parcel.writeInt(menus.size)
        menus.forEach {
            // Elements carry no presence flag of their own and each writes its own field layout,
            // so the reader must call the matching CREATOR exactly once per counted element.
            it.writeToParcel(parcel, flags)
        }
        // Nullable fields get a 0/1 presence flag first; for null nothing else is written.
        if (sellerStage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums travel by constant name, so renaming a constant breaks reading a parcel
            // written with the old name: valueOf throws IllegalArgumentException.
            parcel.writeString(sellerStage.name)
        }
        parcel.writeInt(videos.size)
        videos.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(sounds.size)
        sounds.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(hashtags.size)
        hashtags.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(learningTips.size)
        learningTips.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (videoScene == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Like sellerStage, the scene is written by constant name and read back with valueOf,
            // so both ends need the same enum constants.
            parcel.writeString(videoScene.name)
        }
        parcel.writeInt(campaignBanner.size)
        campaignBanner.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (toolingEntryPointComponent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A nested component's bytes follow its flag directly with no length prefix, so if its
            // writeToParcel and CREATOR disagree, every later field here is read from the wrong
            // position.
            toolingEntryPointComponent.writeToParcel(parcel, flags)
        }
        if (heroComponent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            heroComponent.writeToParcel(parcel, flags)
        }
        if (footerComponent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            footerComponent.writeToParcel(parcel, flags)
        }
        if (guidanceComponent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            guidanceComponent.writeToParcel(parcel, flags)
        }
        if (toolTipsComponent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            toolTipsComponent.writeToParcel(parcel, flags)
        }
        if (inspirationVideoComponent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inspirationVideoComponent.writeToParcel(parcel, flags)
        }
        if (sellerSuccessStoryComponent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sellerSuccessStoryComponent.writeToParcel(parcel, flags)
        }
        if (educationComponent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            educationComponent.writeToParcel(parcel, flags)
        }
        if (sellerPageType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(sellerPageType.name)
        }
        // Each section type is written as its enum name, keeping list order and duplicates.
        parcel.writeInt(componentTypes.size)
        componentTypes.forEach {
            parcel.writeString(it.name)
        }
        // The flag is needed because a bare int cannot express null; e.g. version 3 is written as
        // 1 then 3, and null as just 0.
        if (homepageVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(homepageVersion)
        }
    }
    // Stateless reader kept as a named nested class; CREATOR holds the single instance used for
    // all reads.
    class ParcelCreator : Parcelable.Creator<GetAppVideoHomepageData> {
        /**
         * Reads in the same order writeToParcel writes; the argument order passed to the
         * constructor must also follow the declared parameter order, since the arguments are
         * positional.
         */
        override fun createFromParcel(parcel: Parcel): GetAppVideoHomepageData {
            // A negative count, as from a misaligned parcel, makes the ArrayList constructor throw
            // IllegalArgumentException.
            val menusSize = parcel.readInt()
            // The count read first sizes the list up front; a count of 0 yields an empty list and
            // reads no elements.
            val menus = ArrayList<MenuInfo>(menusSize)
            repeat(menusSize) {
                menus.add(MenuInfo.CREATOR.createFromParcel(parcel))
            }
            // Any nonzero flag counts as present, not only 1. A present flag followed by a null
            // string fails at !! with NullPointerException, and an unknown name fails in valueOf.
            val sellerStage = when (parcel.readInt()) {
                0 -> null
                else -> SellerStage.valueOf(parcel.readString()!!)
            }
            val videosSize = parcel.readInt()
            val videos = ArrayList<Video>(videosSize)
            repeat(videosSize) {
                videos.add(Video.CREATOR.createFromParcel(parcel))
            }
            val soundsSize = parcel.readInt()
            val sounds = ArrayList<SoundInfo>(soundsSize)
            repeat(soundsSize) {
                sounds.add(SoundInfo.CREATOR.createFromParcel(parcel))
            }
            val hashtagsSize = parcel.readInt()
            val hashtags = ArrayList<HashtagInfo>(hashtagsSize)
            repeat(hashtagsSize) {
                hashtags.add(HashtagInfo.CREATOR.createFromParcel(parcel))
            }
            val learningTipsSize = parcel.readInt()
            val learningTips = ArrayList<LearningTip>(learningTipsSize)
            repeat(learningTipsSize) {
                learningTips.add(LearningTip.CREATOR.createFromParcel(parcel))
            }
            val videoScene = when (parcel.readInt()) {
                0 -> null
                else -> VideoScene.valueOf(parcel.readString()!!)
            }
            val campaignBannerSize = parcel.readInt()
            val campaignBanner = ArrayList<CampaignBanner>(campaignBannerSize)
            repeat(campaignBannerSize) {
                campaignBanner.add(CampaignBanner.CREATOR.createFromParcel(parcel))
            }
            // The component reads must run in the same order as the writes, from
            // toolingEntryPointComponent through educationComponent; swapping two would hand one
            // type's bytes to another type's CREATOR.
            val toolingEntryPointComponent = when (parcel.readInt()) {
                0 -> null
                else -> ToolingEntryPointComponent.CREATOR.createFromParcel(parcel)
            }
            val heroComponent = when (parcel.readInt()) {
                0 -> null
                else -> HeroComponent.CREATOR.createFromParcel(parcel)
            }
            val footerComponent = when (parcel.readInt()) {
                0 -> null
                else -> FooterComponent.CREATOR.createFromParcel(parcel)
            }
            val guidanceComponent = when (parcel.readInt()) {
                0 -> null
                else -> GuidanceComponent.CREATOR.createFromParcel(parcel)
            }
            val toolTipsComponent = when (parcel.readInt()) {
                0 -> null
                else -> ToolingComponent.CREATOR.createFromParcel(parcel)
            }
            val inspirationVideoComponent = when (parcel.readInt()) {
                0 -> null
                else -> InspirationVideoComponent.CREATOR.createFromParcel(parcel)
            }
            val sellerSuccessStoryComponent = when (parcel.readInt()) {
                0 -> null
                else -> SellerSuccessStoryComponent.CREATOR.createFromParcel(parcel)
            }
            val educationComponent = when (parcel.readInt()) {
                0 -> null
                else -> EducationComponent.CREATOR.createFromParcel(parcel)
            }
            val sellerPageType = when (parcel.readInt()) {
                0 -> null
                else -> MarketingPageType.valueOf(parcel.readString()!!)
            }
            val componentTypesSize = parcel.readInt()
            val componentTypes = ArrayList<HomeSectionType>(componentTypesSize)
            repeat(componentTypesSize) {
                // One unrecognized section name makes valueOf throw, which fails the whole read
                // instead of skipping that entry. Duplicates are kept: a count of 2 with the same
                // name twice gives a two-element list.
                componentTypes.add(HomeSectionType.valueOf(parcel.readString()!!))
            }
            // A flag of 0 means null; otherwise the next int is the version itself.
            val homepageVersion = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }
            // The lists passed in are fresh ArrayList instances built above, so the rebuilt object
            // never shares list objects with the one that was written.
            return GetAppVideoHomepageData(
                menus,
                sellerStage,
                videos,
                sounds,
                hashtags,
                learningTips,
                videoScene,
                campaignBanner,
                toolingEntryPointComponent,
                heroComponent,
                footerComponent,
                guidanceComponent,
                toolTipsComponent,
                inspirationVideoComponent,
                sellerSuccessStoryComponent,
                educationComponent,
                sellerPageType,
                componentTypes,
                homepageVersion
            )
        }

        /**
         * Part of the Creator contract: gives Parcel a typed array of the requested length, filled
         * with null, for reading arrays of this type.
         */
        override fun newArray(size: Int): Array<GetAppVideoHomepageData?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        /**
         * The Android runtime finds the reader through a static field named CREATOR. JvmField
         * makes the companion property compile to that static field instead of a getter; without
         * it, unparceling this type fails.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GetAppVideoHomepageData> = GetAppVideoHomepageData.ParcelCreator()
    }
}
