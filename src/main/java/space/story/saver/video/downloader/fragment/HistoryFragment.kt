/*
 * Lists saved downloads in a RecyclerView, either as a single-column list or as a two-column grid,
 * chosen by the "savedDataView" preference. onCreateView builds the layout and an initially empty
 * DownloadsAdapter inside a ConcatAdapter. It then observes the view model's list for the view's
 * lifecycle. applySort orders items by the "sortType" preference and swaps them into that adapter,
 * so it can only run after onCreateView has set historyDataAdapter. The fragment also publishes a
 * MultiCallback in its companion object and withdraws it when its view is destroyed.
 */
package space.story.saver.video.downloader.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.ResultCallback
import app.callbacks.LanguageBinding
import app.callbacks.MultiCallback
import host.DetailHost
import java.util.ArrayList
import app.data.insert.DownloadedData
import space.story.saver.video.downloader.FunctionObserver
import space.story.saver.video.downloader.helperClasses.DownloadsAdapter
import space.story.saver.video.downloader.viewModel.DataModelViewModel
import app.util3.CommonUtils

class HistoryFragment : Fragment() {
    lateinit var binding: LanguageBinding
    lateinit var historyDataAdapter: DownloadsAdapter

    val detailHost = DetailHost(0)

    /**
     * Remembers the callback this instance published, so onDestroyView clears the shared one only
     * if no newer fragment has replaced it.
     */
    private var ownCallback: MultiCallback? = null


    private val viewModel: DataModelViewModel by viewModels()

    /**
     * Companion fields are shared by every instance; isGridView is overwritten by each
     * onCreateView.
     */
    companion object {
        @JvmField
        var multiCallback: MultiCallback? = null

        @JvmField
        var isGridView = false
    }


    /**
     * Each element must be a DownloadedData or the cast throws; toList() copies the input, so the
     * caller's list keeps its order; sortType defaults to 2.
     */
    fun applySort(list: List<Any>) {
        val sortType =
            CommonUtils.getPreferences().getInt("sortType", 2)

        val sortedList = when (sortType) {
            // The key splits the saved name on "_" and ".", drops the last two pieces and rejoins
            // with "_": "user_1700_image.jpg" gives "user_1700"; sortType 1 uses the same key in
            // reverse.
            0 -> list.toList().sortedBy {
                (it as DownloadedData).mediaSaved.split("_", ".")
                    .dropLast(2).joinToString("_")
            }

            1 -> list.toList().sortedBy {
                (it as DownloadedData).mediaSaved.split("_", ".").dropLast(2)
                    .joinToString("_")
            }.asReversed()

            // Largest id first.
            2 -> list.toList().sortedBy {
                (it as DownloadedData).id
            }.asReversed()

            // Key is folderName (the saved name less its last "_" part) after its last "_", or the
            // whole name when it has none: "user_1700_image.jpg" gives "1700". Unknown sortType
            // values use this order too.
            3 -> list.toList().sortedBy {
                (it as DownloadedData).mediaSaved.substringBeforeLast("_").split("_").lastOrNull() ?: ""
            }

            else -> list.toList().sortedBy {
                (it as DownloadedData).mediaSaved.substringBeforeLast("_").split("_").lastOrNull() ?: ""
            }
        }

        // The adapter gets the sorted copy, and notifyDataSetChanged() redraws every row.
        historyDataAdapter.items = sortedList as List<DownloadedData>
        historyDataAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LanguageBinding.inflate(inflater, container, false)

        // A missing preference counts as "ListView"; any other stored value selects the grid.
        isGridView = CommonUtils.getPreferences()
            .getString("savedDataView", "ListView") != "ListView"


        val layoutManager = GridLayoutManager(requireContext(), if (isGridView) 2 else 1)

        if (com.google.crypto.tink.shaded.protobuf.a0_2.e && CommonUtils.getUpdateModel().isEnabled()) {
            layoutManager.spanSizeLookup = androidx.recyclerview.widget.E_2(1)
        }

        (binding.mainView as RecyclerView).layoutManager = layoutManager

        val concatAdapter = ConcatAdapter()

        val emptyList = ArrayList<DownloadedData>()

        // The adapter starts with no rows; they appear only once its items are replaced, as
        // applySort does.
        historyDataAdapter =
            DownloadsAdapter(requireActivity(), emptyList, detailHost, if (isGridView) 1 else 0)

        concatAdapter.addAdapter(historyDataAdapter)

        (binding.mainView as RecyclerView).adapter = concatAdapter




        // Observing with viewLifecycleOwner stops delivery when this view is destroyed, even if
        // the fragment itself lives on.
        viewModel.dataModelList.observe(viewLifecycleOwner, FunctionObserver(ResultCallback(this, 9), 5))

        ownCallback = MultiCallback(this, 22)
        multiCallback = ownCallback

        return binding.root as FrameLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Identity comparison, so a callback published by another instance is left alone.
        if (multiCallback === ownCallback) multiCallback = null
    }
}
