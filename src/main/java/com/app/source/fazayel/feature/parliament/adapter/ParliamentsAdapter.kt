/*
 * Shows a list of strings as RecyclerView rows and passes the tapped row's string to the listener.
 * A holder inflates its row once, and bind can then reuse that row for any position.
 */
package com.app.source.fazayel.feature.parliament.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.source.fazayel.databinding.ParlimentsItemLayoutBinding

class ParliamentsAdapter(private val list: List<String>, private val callback: ParliamentsAdapterItemListener) :
    RecyclerView.Adapter<ParliamentsAdapter.ParliamentsViewHolder>() {
    interface ParliamentsAdapterItemListener {
        fun onClick(parliament: String)
    }

    inner class ParliamentsViewHolder(private val itemBinding: ParlimentsItemLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(text: String) {
            itemBinding.txtParliament.text = text
            // The listener is replaced on every bind, so a recycled row reports the text it shows
            // now, not its earlier text.
            itemBinding.root.setOnClickListener {
                callback.onClick(text)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParliamentsViewHolder {
        // The false flag leaves attaching the row to RecyclerView, which adds it itself.
        return ParliamentsViewHolder(
            ParlimentsItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ParliamentsViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
