/*
 * A single RecyclerView adapter whose behaviour is fixed at construction by mode: the presenter
 * constructor flattens a navigation menu into row objects, the picker constructor binds selectable
 * image items with numbered or icon buttons, and the list constructor binds user rows loaded
 * through Glide. Every override branches on mode first. The fields items, selected, updating and
 * source therefore hold different types in each mode and are cast back where they are read. In
 * menu mode buildItems fills items before binding starts, and updating stops it from re-entering
 * itself.
 */
package com.google.android.material.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.click.TaggedClickListener
import com.bumptech.glide.Glide
import util.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.R
import com.google.android.material.datepicker.t_2
import com.sangcomz.fishbun.ui.picker.d_2
import com.sangcomz.fishbun.ui.picker.e_2
import com.sangcomz.fishbun.ui.picker.f_2
import com.sangcomz.fishbun.util.b_2
import java.util.ArrayList
import listener.OnPickerActionListener
import loader.DetailHost
import model.PickerImageItem
import model.PickerItem
import space.story.saver.video.downloader.dpDownload.DpActivity
import space.story.saver.video.downloader.dpDownload.UserViewHolder
import space.story.saver.video.downloader.helperClasses.UserInfo

/**
 * Adapter shared by the navigation menu, the image picker and the user list;
 * [mode] selects which of them this instance serves.
 */
class i : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by the chosen constructor and never changed; every override switches on it, so it
     * decides how the other four fields are cast.
     */
    val mode: Int
    /**
     * The flattened row list in menu mode, the DetailHost in picker mode and the user list in user
     * mode.
     */
    val items: Any
    /**
     * The currently checked MenuItemImpl in menu mode, the listener in picker mode, and the
     * DpActivity in user mode, which also serves as the Glide context.
     */
    var selected: Any? = null
    /**
     * In menu mode, a re-entry guard for buildItems. In picker mode it decides whether position 0
     * is the header row, and in user mode it picks between the item_user and item_user_more
     * layouts.
     */
    var updating: Boolean = false
    /**
     * The presenter in menu mode and the list of PickerItem in picker mode, which getItemCount,
     * getItemId and binding read; null in user mode.
     */
    var source: Any?

    constructor(detailHost: DetailHost, listener: OnPickerActionListener, hasMore: Boolean) {
        mode = MODE_PICKER
        items = detailHost
        selected = listener
        updating = hasMore
        source = emptyList<Any>()
        // Stable ids come from PickerItem.id through getItemId, so RecyclerView can match picker
        // rows across data changes.
        setHasStableIds(true)
    }

    constructor(listener: DpActivity, userList: ArrayList<*>, hasMore: Boolean) {
        mode = MODE_USER
        selected = listener
        items = userList
        updating = hasMore
        source = null
    }

    constructor(menuPresenter: NavigationMenuPresenter) {
        mode = MODE_STATIC
        source = menuPresenter
        items = ArrayList<Any>()
        // Rows are built eagerly, so getItemCount is valid as soon as the adapter exists.
        buildItems()
    }

    /**
     * Flattens the presenter's menu into items. It starts with one j_2 row. Each visible submenu
     * adds an m_2 for its parent plus one per visible child, each plain item adds one m_2, and l_2
     * rows go between groups and before submenus except at index 0. Example: plain items in groups
     * 1, 1, 2 give j_2, m_2, m_2, l_2, m_2.
     */
    fun buildItems() {
        val presenter = source as NavigationMenuPresenter
        val itemList = items as ArrayList<Any?>
        // A call made while a rebuild is in progress returns at once and leaves the list as it
        // stands.
        if (updating) return
        updating = true
        itemList.clear()
        itemList.add(j_2())

        // Group id of the previous plain item; it starts at -1 before any item has been seen.
        var currentGroupId = -1
        var sectionStart = 0
        // True once any row of the current plain section has an icon. Each m_2 in the section then
        // gets b set, and binding passes b to setNeedsEmptyIcon.
        var sectionHasIcon = false
        val totalItems = presenter.c.l().size

        for (i in 0 until totalItems) {
            val item = presenter.c.l()[i] as MenuItemImpl
            // A checked item becomes the single selection through setSelected, which unchecks the
            // previous one.
            if (item.isChecked) {
                setSelected(item)
            }
            if (item.isCheckable) {
                item.f(false)
            }
            if (item.hasSubMenu()) {
                val subMenu = item.o
                if (subMenu.hasVisibleItems()) {
                    // A separator precedes each submenu unless it is the first menu item; its
                    // arguments are presenter.A and 0, while separators between plain groups get
                    // presenter.A twice.
                    if (i != 0) {
                        itemList.add(l_2(presenter.A, 0))
                    }
                    itemList.add(m_2(item))
                    // Marks where this submenu's children begin, so the icon flag is back-filled
                    // across those rows only.
                    val subSectionStart = itemList.size
                    var subSectionHasIcon = false
                    val subItemCount = subMenu.f.size
                    for (j in 0 until subItemCount) {
                        val subItem = subMenu.getItem(j) as MenuItemImpl
                        if (subItem.isVisible) {
                            if (!subSectionHasIcon && subItem.icon != null) {
                                subSectionHasIcon = true
                            }
                            if (subItem.isCheckable) {
                                subItem.f(false)
                            }
                            if (subItem.isChecked) {
                                setSelected(subItem)
                            }
                            itemList.add(m_2(subItem))
                        }
                    }
                    // If any visible child has an icon, every child row of this submenu is
                    // flagged, including rows added before the first icon was seen.
                    if (subSectionHasIcon) {
                        for (k in subSectionStart until itemList.size) {
                            (itemList[k] as m_2).b = true
                        }
                    }
                }
            } else {
                val group = item.b
                // A new group starts a section. When it is not the first item, an l_2 is added and
                // sectionStart moves one past it, so the back-fill loop below never casts the
                // separator to m_2.
                if (group != currentGroupId) {
                    sectionStart = itemList.size
                    sectionHasIcon = item.icon != null
                    if (i != 0) {
                        sectionStart += 1
                        itemList.add(l_2(presenter.A, presenter.A))
                    }
                } else if (!sectionHasIcon && item.icon != null) {
                    sectionHasIcon = true
                    for (k in sectionStart until itemList.size) {
                        (itemList[k] as m_2).b = true
                    }
                }
                val textItem = m_2(item)
                textItem.b = sectionHasIcon
                itemList.add(textItem)
                currentGroupId = group
            }
        }
        // Reset only when the loop completes; if the loop throws, the flag stays set and later
        // calls return early.
        updating = false
    }

    /**
     * Keeps a single checked item. It ignores non-checkable items and the current selection;
     * otherwise it unchecks the old item before checking and storing the new one.
     */
    fun setSelected(menuItem: MenuItemImpl) {
        if (selected !== menuItem && menuItem.isCheckable) {
            (selected as MenuItemImpl?)?.setChecked(false)
            selected = menuItem
            menuItem.setChecked(true)
        }
    }

    /**
     * Picker mode counts source; the other modes count items.
     */
    override fun getItemCount(): Int = when (mode) {
        MODE_STATIC -> (items as ArrayList<*>).size
        MODE_PICKER -> (source as List<*>).size
        else -> (items as ArrayList<*>).size
    }

    /**
     * Menu rows use their position as id; picker rows use the PickerItem id that the stable ids
     * rely on.
     */
    override fun getItemId(position: Int): Long = when (mode) {
        MODE_STATIC -> position.toLong()
        MODE_PICKER -> ((source as List<*>)[position] as PickerItem).id
        else -> super.getItemId(position)
    }

    /**
     * Menu mode maps each row's class to a view type: l_2 is separator, j_2 is header, and m_2 is
     * subheader when its item has a submenu, otherwise normal. Any other object throws.
     */
    override fun getItemViewType(position: Int): Int = when (mode) {
        MODE_STATIC -> {
            val item = (items as ArrayList<*>)[position]
            when {
                item is l_2 -> VIEW_TYPE_SEPARATOR
                item is j_2 -> VIEW_TYPE_HEADER
                item is m_2 -> if (item.a.hasSubMenu()) VIEW_TYPE_SUBHEADER else VIEW_TYPE_NORMAL
                else -> throw RuntimeException("Unknown item type.")
            }
        }
        // Picker position 0 is the header only while updating is true. Integer.MIN_VALUE keeps
        // that type apart from the default 0 that super returns.
        MODE_PICKER -> if (position == 0 && updating) VIEW_TYPE_PICKER_HEADER else super.getItemViewType(position)
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            MODE_STATIC -> {
                val viewHolder = holder as p_2
                val menuItemList = items as ArrayList<Any>
                val naviPresenter = source as NavigationMenuPresenter
                when (getItemViewType(position)) {
                    VIEW_TYPE_NORMAL -> {
                        val itemView = viewHolder.itemView as NavigationMenuItemView
                        itemView.setIconTintList(naviPresenter.l)
                        itemView.setTextAppearance(naviPresenter.i)
                        naviPresenter.k?.let { itemView.setTextColor(it) }
                        // Background and foreground are new drawables built from each constant
                        // state, so rows don't share one drawable's mutable state; a null
                        // constantState throws.
                        itemView.background = naviPresenter.m?.let { it.constantState!!.newDrawable() }
                        naviPresenter.n?.let {
                            itemView.foreground = it.constantState!!.newDrawable()
                        }
                        val textItem = menuItemList[position] as m_2
                        itemView.setNeedsEmptyIcon(textItem.b)
                        itemView.setPadding(
                            naviPresenter.o,
                            naviPresenter.p,
                            naviPresenter.o,
                            naviPresenter.p
                        )
                        itemView.setIconPadding(naviPresenter.q)
                        // The icon size is applied only when w is true; otherwise the layout's own
                        // size stays.
                        if (naviPresenter.w) {
                            itemView.setIconSize(naviPresenter.r)
                        }
                        itemView.setMaxLines(naviPresenter.y)
                        itemView.setTextAppearanceActiveBoldEnabled(naviPresenter.j)
                        itemView.c(textItem.a)
                        ViewCompat.setAccessibilityDelegate(itemView, h(this, position, false))
                        return
                    }
                    VIEW_TYPE_SUBHEADER -> {
                        val itemView = viewHolder.itemView as TextView
                        itemView.text = (menuItemList[position] as m_2).a.e
                        itemView.setTextAppearance(naviPresenter.g)
                        itemView.setPadding(
                            naviPresenter.u,
                            itemView.paddingTop,
                            naviPresenter.v,
                            itemView.paddingBottom
                        )
                        naviPresenter.h?.let { itemView.setTextColor(it) }
                        ViewCompat.setAccessibilityDelegate(itemView, h(this, position, true))
                    }
                    // Horizontal padding comes from the presenter and vertical padding from the
                    // row's own a and b, so separators can differ in spacing.
                    VIEW_TYPE_SEPARATOR -> {
                        val separatorItem = menuItemList[position] as l_2
                        viewHolder.itemView.setPadding(
                            naviPresenter.s,
                            separatorItem.a,
                            naviPresenter.t,
                            separatorItem.b
                        )
                    }
                }
            }
            MODE_PICKER -> {
                // Any holder that is not a picker image holder returns without binding.
                val pickerHolder = holder as? com.sangcomz.fishbun.ui.picker.g_2 ?: return
                val button = pickerHolder.d
                val pickerItem = (source as List<*>)[position] as PickerItem
                val imageView = pickerHolder.c
                // Only PickerImageItem rows are drawn; other PickerItem types keep whatever the
                // recycled view last showed.
                if (pickerItem is PickerImageItem) {
                    pickerHolder.itemView.tag = pickerItem.uri
                    val style = pickerItem.style
                    button.a = b_2.e
                    button.invalidate()
                    button.setCircleColor(style.circleColor)
                    button.setTextColor(style.textColor)
                    button.setStrokeColor(style.strokeColor)
                    // The item's place in the selection, or -1 when unselected; the button shows
                    // it one-based, so 0 is shown as "1".
                    val selectedPosition = pickerItem.position
                    val useIcon = style.iconMode == 1
                    if (selectedPosition != -1) {
                        // Selected images shrink to 80% and unselected ones reset to full size,
                        // since a recycled view may carry the other scale.
                        imageView.scaleX = 0.8f
                        imageView.scaleY = 0.8f
                        val label = (selectedPosition + 1).toString()
                        // Icon mode 1 shows the done drawable in place of the number.
                        if (useIcon) {
                            button.context.getDrawable(space.story.saver.video.downloader.R.drawable.ic_picker_done)?.let {
                                button.setDrawable(it)
                            }
                        } else {
                            button.setText(label)
                        }
                    } else {
                        imageView.scaleX = 1f
                        imageView.scaleY = 1f
                    }
                    pickerHolder.a.bindImage(imageView, pickerItem.uri)
                }
            }
            MODE_USER -> {
                val userHolder = holder as UserViewHolder
                val user = (items as ArrayList<*>)[userHolder.adapterPosition] as UserInfo
                try {
                    userHolder.username.text = user.fullName
                    userHolder.fullName.text = "@" + user.username
                } catch (e: Exception) {
                }
                val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.b)
                // Glide is bound to the activity stored in selected, so loads follow that
                // activity's lifecycle.
                Glide.with(selected as DpActivity)
                    .load(user.profilePicUrl)
                    .placeholder(space.story.saver.video.downloader.R.drawable.placeholder_avatar)
                    .apply(options)
                    .into(userHolder.avatar)
                userHolder.itemView.setOnClickListener(TaggedClickListener(this, 7, userHolder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            MODE_STATIC -> {
                val naviPresenter = source as NavigationMenuPresenter
                // Each menu view type gets its own layout through the presenter's inflater, and
                // header rows reuse the presenter's existing b view. An unknown type yields null,
                // which the !! turns into an exception.
                return when (viewType) {
                    VIEW_TYPE_NORMAL -> {
                        val view = naviPresenter.f.inflate(
                            R.layout.design_navigation_item,
                            parent, false
                        )
                        val holder = o_2(view)
                        // Only normal rows get the presenter's click listener; subheaders and
                        // separators are not clickable.
                        holder.itemView.setOnClickListener(naviPresenter.N)
                        holder
                    }
                    VIEW_TYPE_SUBHEADER -> {
                        val view = naviPresenter.f.inflate(
                            R.layout.design_navigation_item_subheader,
                            parent, false
                        )
                        g_2(view)
                    }
                    VIEW_TYPE_SEPARATOR -> {
                        val view = naviPresenter.f.inflate(
                            R.layout.design_navigation_item_separator,
                            parent, false
                        )
                        g_2(view)
                    }
                    VIEW_TYPE_HEADER -> g_2(naviPresenter.b)
                    else -> null
                }!!
            }
            MODE_PICKER -> {
                if (viewType == VIEW_TYPE_PICKER_HEADER) {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(space.story.saver.video.downloader.R.layout.item_picker_header, parent, false)
                    val holder = e_2(view)
                    holder.itemView.setOnClickListener(t_2(this, 5))
                    return holder
                }
                val view = LayoutInflater.from(parent.context)
                    .inflate(space.story.saver.video.downloader.R.layout.item_picker_image, parent, false)
                val detailHost = items as DetailHost
                val listener = selected as OnPickerActionListener
                val holder = com.sangcomz.fishbun.ui.picker.g_2(view, detailHost, listener)
                // The button and the image both get a d_2 on the same holder; 0 and 1 tell them
                // apart.
                holder.d.setOnClickListener(d_2(this, holder, 0))
                holder.c.setOnClickListener(d_2(this, holder, 1))
                return holder
            }
            else -> {
                // The layout follows updating at creation time, so every holder created while it
                // holds one value uses the same layout.
                return if (updating) {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(space.story.saver.video.downloader.R.layout.item_user, parent, false)
                    UserViewHolder(view)
                } else {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(space.story.saver.video.downloader.R.layout.item_user_more, parent, false)
                    UserViewHolder(view)
                }
            }
        }
    }

    /**
     * Only o_2 holders, which are created for normal menu rows, have their NavigationMenuItemView
     * recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (mode) {
            MODE_STATIC -> {
                val baseHolder = holder as p_2
                if (baseHolder is o_2) {
                    val menuItemView = baseHolder.itemView as NavigationMenuItemView
                    menuItemView.recycle()
                }
            }
            else -> super.onViewRecycled(holder)
        }
    }

    /**
     * Partial rebind for picker rows. When the payloads contain "payload_update", only the scale
     * and the badge change, with a 200 ms animation instead of an instant jump. Any other payload
     * list falls back to super, which performs the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        when (mode) {
            MODE_PICKER -> {
                if (payloads.contains("payload_update")) {
                    val pickerHolder = holder as? com.sangcomz.fishbun.ui.picker.g_2 ?: return
                    val button = pickerHolder.d
                    val pickerItem = (source as List<*>)[position] as PickerItem
                    if (pickerItem is PickerImageItem) {
                        val selectedPosition = pickerItem.position
                        val imageView = pickerHolder.c
                        val isSelected = selectedPosition != -1
                        val scale = if (isSelected) 0.8f else 1f
                        // Animates to the target scale, then runs f_2 with the new selection state
                        // once the animation ends.
                        ViewCompat.animate(imageView)
                            .setDuration(200)
                            .scaleX(scale)
                            .scaleY(scale)
                            .withEndAction(f_2(isSelected, pickerHolder))
                            .start()
                        if (selectedPosition != -1) {
                            val useIcon = pickerItem.style.iconMode == 1
                            val label = (selectedPosition + 1).toString()
                            if (useIcon) {
                                button.context.getDrawable(space.story.saver.video.downloader.R.drawable.ic_picker_done)?.let {
                                    button.setDrawable(it)
                                }
                            } else {
                                button.setText(label)
                            }
                        } else {
                            // A deselected row gets the same button reset as in the full bind.
                            button.a = b_2.e
                            button.invalidate()
                        }
                    }
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * View types 0 to 3 serve menu mode and the MIN_VALUE type serves the picker header; modes 0
     * to 2 match the three constructors.
     */
    companion object {
        private const val VIEW_TYPE_NORMAL = 0
        private const val VIEW_TYPE_SUBHEADER = 1
        private const val VIEW_TYPE_SEPARATOR = 2
        private const val VIEW_TYPE_HEADER = 3
        private const val VIEW_TYPE_PICKER_HEADER = Integer.MIN_VALUE
        private const val MODE_STATIC = 0
        private const val MODE_PICKER = 1
        private const val MODE_USER = 2
    }
}
