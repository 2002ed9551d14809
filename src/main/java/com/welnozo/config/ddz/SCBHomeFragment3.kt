/*
 * Shows a category browser made of two lists: a vertical navigation list of top-level category
 * names and a four-column grid. In the grid, each top-level category appears as a full-width
 * header followed by its children. The view model supplies a JSON string, which is parsed and
 * flattened into grid items and navigation titles. titlePositionMap records each header's grid
 * index, so tapping a navigation entry scrolls the grid to that header. Tapping a non-header grid
 * item opens its list page, and the search bar opens the search screen.
 */
package com.welnozo.config.ddz

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.welnozo.yao.activity.base.BaseFragment
import com.welnozo.yao.databinding.FragmentScbHome3Binding

class SCBHomeFragment3 : BaseFragment<FragmentScbHome3Binding>(FragmentScbHome3Binding::inflate) {

    companion object {
        const val SPAN_COUNT = 4 // 列数
        const val ROOT_PARENT_ID = 2 // 根父分类ID

        fun newInstance(): SCBHomeFragment3 {
            return SCBHomeFragment3()
        }
    }

    private val viewModel = NotesViewModel()
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var navAdapter: CategoryNavAdapter

    // 分类名称到位置的映射
    private val titlePositionMap = mutableMapOf<String, Int>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        setupRecyclerView()
        setupNavRecyclerView()

        binding.llSousuo.setOnClickListener {
            SearchSCBActivity.launch(requireActivity())
        }
    }

    private fun setupRecyclerView() {
        viewModel.getScbTypeList(requireActivity())

        viewModel.mNotesTypeString.observe(viewLifecycleOwner){
            loadCategoryData(it)
        }

        categoryAdapter = CategoryAdapter()

        // 使用 GridLayoutManager 并设置 SpanSizeLookup
        val gridLayoutManager = GridLayoutManager(binding.rvCategories.context, SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // For the items [header A, a1, a2, header B] this returns spans 4, 1, 1, 4, so
                // each header starts its own row.
                override fun getSpanSize(position: Int): Int {
                    // 如果是标题项，跨越4列；否则占1列
                    return if (categoryAdapter.getItemAt(position).isHeader) SPAN_COUNT else 1
                }
            }
        }

        binding.rvCategories.apply {
            layoutManager = gridLayoutManager
            adapter = categoryAdapter
        }

        // 设置点击事件
        categoryAdapter.setOnItemClickListener { category ->
            if (!category.isHeader) {
                // 点击二级分类打开列表页
                ListScbActivity.launch(requireActivity(), category.typeId.toString(), category.typeName)
            }
        }
    }


    private fun setupNavRecyclerView() {
        navAdapter = CategoryNavAdapter()

        binding.rvNav.apply {
            layoutManager = LinearLayoutManager(binding.rvNav.context)
            adapter = navAdapter
        }

        // 设置点击事件
        navAdapter.setOnItemClickListener { position ->
            navAdapter.setSelectedPosition(position)

            // 滚动到对应标题位置
            val titlePosition = titlePositionMap[navAdapter.getItemAt(position)] ?: 0
            // A title missing from the map falls back to position 0, the top of the grid.
            binding.rvCategories.smoothScrollToPosition(titlePosition)
        }
    }

    private fun loadCategoryData(json: String) {
        try {
            val response = Gson().fromJson(json, CategoryResponse::class.java)
            // Only a successful response with code 200 replaces the lists; failed or unparsable
            // responses leave the current contents unchanged.
            if (response.success && response.code == 200) {
                processCategoryData(response.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun processCategoryData(categories: List<CategoryItem>) {
        val items = mutableListOf<CategoryItem>()
        val titles = mutableListOf<String>()
        // The map is cleared on each load so that header positions from an earlier response do not
        // persist.
        titlePositionMap.clear()

        // 获取根父分类下的所有分类
        val rootCategories = categories.filter { it.parentId == ROOT_PARENT_ID }
            .sortedBy { it.typeSort }

        // For example, root A (sort 1, two children) and root B (sort 2, one child) give items
        // [A*, a1, a2, B*, b1], titles [A, B] and a map of {A→0, B→3}.
        rootCategories.forEach { rootCategory ->
            // 添加一级分类作为标题
            titlePositionMap[rootCategory.typeName] = items.size
            titles.add(rootCategory.typeName)
            items.add(rootCategory.copy(isHeader = true))

            // 添加该一级分类下的二级分类
            val childCategories = categories.filter { it.parentId == rootCategory.typeId }
                .sortedBy { it.typeSort }
            // Only direct children of root categories are added, so deeper levels are left out.
            items.addAll(childCategories)
        }

        // Title indexes match navigation positions, which is how navigation clicks find their keys
        // in titlePositionMap.
        categoryAdapter.setData(items)
        navAdapter.setData(titles)
    }
}
