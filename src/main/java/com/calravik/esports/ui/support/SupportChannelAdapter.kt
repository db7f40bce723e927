/*
 * Lists support channels as tappable rows, each with a label, an icon and a tinted icon background
 * chosen from the channel's platform key. The adapter owns a mutable list that updateList refills
 * in place. The inner holder binds each row and routes taps to openTargetUrl, which sends mailto
 * links to an email chooser, opens other links with ACTION_VIEW, and reports blank or failing
 * links with a short toast.
 */
package com.calravik.esports.ui.support

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView

import com.calravik.esports.R
import com.calravik.esports.data.model.SupportChannelDto
import com.calravik.esports.databinding.ItemSupportChannelBinding

class SupportChannelAdapter(
    private val channels: MutableList<SupportChannelDto> = mutableListOf()
) : RecyclerView.Adapter<SupportChannelAdapter.ChannelViewHolder>() {

    /**
     * Clears and copies into the adapter's own list, so later changes to the passed list do not
     * reach the rows.
     */
    fun updateList(newChannels: List<SupportChannelDto>) {
        channels.clear()
        channels.addAll(newChannels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding = ItemSupportChannelBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChannelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.bind(channels[position])
    }

    override fun getItemCount(): Int = channels.size

    inner class ChannelViewHolder(private val binding: ItemSupportChannelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(channel: SupportChannelDto) {
            val context = binding.root.context

            binding.tvChannelLabel.text = channel.buttonLabel

            // Upper-casing makes the match case-insensitive, so whatsapp and WhatsApp both take
            // the first branch.
            val platformKey = channel.platformKey.uppercase()
            // Tints go on this row's own copy of the background, not on the state it shares with
            // every view drawn from the same resource.
            binding.iconContainer.background?.mutate()

            // Each branch sets both icon and tint, so a reused row never keeps the previous
            // channel's look.
            when (platformKey) {
                "WHATSAPP" -> {
                    binding.ivChannelIcon.setImageResource(R.drawable.ic_whatsapp)
                    binding.iconContainer.background?.setTint(Color.parseColor("#E6F9EE"))
                }
                "TELEGRAM" -> {
                    binding.ivChannelIcon.setImageResource(R.drawable.ic_telegram)
                    binding.iconContainer.background?.setTint(Color.parseColor("#E3F5FF"))
                }
                "YOUTUBE" -> {
                    binding.ivChannelIcon.setImageResource(R.drawable.ic_youtube)
                    binding.iconContainer.background?.setTint(Color.parseColor("#FEE2E2"))
                }
                "INSTAGRAM" -> {
                    binding.ivChannelIcon.setImageResource(R.drawable.ic_instagram)
                    binding.iconContainer.background?.setTint(Color.parseColor("#FDE8E8"))
                }
                "EMAIL" -> {
                    binding.ivChannelIcon.setImageResource(R.drawable.ic_email)
                    binding.iconContainer.background?.setTint(Color.parseColor("#FFF4E5"))
                }
                else -> {
                    binding.ivChannelIcon.setImageResource(R.drawable.ic_support_headset)
                    binding.iconContainer.background?.setTint(Color.parseColor("#E0EDFF"))
                }
            }

            // The listener captures this channel and context and is replaced on every bind.
            binding.root.setOnClickListener {
                openTargetUrl(context, channel.targetUrl)
            }
        }

        private fun openTargetUrl(context: Context, url: String) {
            // Blank covers empty and whitespace-only values; no intent is started.
            if (url.isBlank()) {
                Toast.makeText(context, "Support link is not configured yet.", Toast.LENGTH_SHORT).show()
                return
            }

            try {
                when {
                    // The scheme check ignores case, so MAILTO: also goes here; ACTION_SENDTO with
                    // a mailto data URI offers only apps that handle that scheme.
                    url.startsWith("mailto:", ignoreCase = true) -> {
                        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                            data = url.toUri()
                        }
                        // A chooser is shown each time rather than opening a default app directly.
                        context.startActivity(Intent.createChooser(emailIntent, "Send Email"))
                    }

                    else -> {
                        // Links without a scheme are opened as https
                        val uri = url.toUri().let { parsedUri ->
                            if (parsedUri.scheme.isNullOrBlank()) {
                                "https://$url".toUri()
                            } else {
                                // A value that already names any scheme keeps it unchanged.
                                parsedUri
                            }
                        }

                        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
                        // Starting the intent throws when no app can handle it, and the catch
                        // below turns that into a toast.
                        context.startActivity(browserIntent)
                    }
                }
            } catch (_: Exception) {
                // Any exception from parsing or starting either intent ends here, so the failure
                // shows only as this toast.
                Toast.makeText(context, "Unable to open link", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
