// LEFT OUT of the build: the androidx NotificationCompat.Builder / BigTextStyle / InboxStyle setter bodies
// that R8 inlined into NotificationHelper (direct writes to the builder's and the Notification's fields:
// visibility, content intent, texts, small icon, sound and audio attributes, priority, lights, category,
// group, group summary, style text). NotificationHelper now calls the setters (setVisibility,
// setContentIntent, setContentTitle/Text, setSmallIcon, setSound, setPriority, setLights, setCategory,
// setGroup, setGroupSummary, bigText, setSummaryText). Moved verbatim.
/*
            builder.q = 1

            builder.g = pendingIntent

            bigStyle.e = n_2.b(eventFullName)

            with(builder.t) {
                icon = R.drawable.ic_wanpra_monochrome_transparent
                builder.e = n_2.b(bellTime)
                builder.f = n_2.b(eventFullName)
                sound = soundUri
                audioStreamType = AudioManager.STREAM_NOTIFICATION
                audioAttributes = m_2.a(m_2.d(m_2.c(m_2.b(), 4), 5))
            }
            builder.i = 1
            with(builder.t) {
                ledARGB = Color.GREEN
                ledOnMS = 400 // Set the LED blink rate - on milliseconds
                ledOffMS = 300 // Off milliseconds
                flags = flags or Notification.FLAG_SHOW_LIGHTS
            }

            builder.o = "alarm"

        builder.q = 1

        builder.g = pendingIntent

        bigStyle.e = n_2.b(eventFullName)

        with(builder.t) {
            icon = R.drawable.ic_wanpra_monochrome_transparent
            builder.e = n_2.b(titleTxt)
            builder.f = n_2.b(eventFullName)
            sound = soundUri
            audioStreamType = AudioManager.STREAM_NOTIFICATION
            audioAttributes = m_2.a(m_2.d(m_2.c(m_2.b(), 4), 5))
        }
        builder.i = 1
        with(builder.t) {
            ledARGB = Color.GREEN
            ledOnMS = 400
            ledOffMS = 300
            flags = flags or Notification.FLAG_SHOW_LIGHTS
        }
        builder.o = "reminder"

        builder.l = groupKey

            q = 1

            g = summaryPendingIntent
            t.icon = R.drawable.ic_wanpra_monochrome_transparent
            e = n_2.b(summaryTitle)
            f = n_2.b(summaryContent)
            i = 1
            o = "reminder"
            l = groupKey
            m = true


                e = ArrayList<CharSequence>()
                c = n_2.b(summaryContent)
                a = true
*/
