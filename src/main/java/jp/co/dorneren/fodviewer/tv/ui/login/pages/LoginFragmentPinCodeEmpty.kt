package jp.co.dorneren.fodviewer.tv.ui.login.pages
