package com.eldatro.schoolfox.di
